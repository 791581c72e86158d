package stubs.device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import java.net.URLConnection
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Device stand-in (not app code): the device's media store, MediaStore's provider (content://media), holding the files
 * that the launcher's `pick` command (or a test) puts there. It lists them, newest first, with MediaStore's columns
 * (of those that a query names), only images or videos where the query asks for a media type or the URI is of one
 * kind; answers one file by its content URI, which reads the file.
 */
class DeviceMedia : ContentProvider() {
    companion object {
        private val files = ArrayList<Pair<File, Long>>()

        /** Puts [file] among the device's media (once); its content URI, which reads the file. */
        @Synchronized
        fun add(file: File): Uri {
            if (files.none { it.first == file }) files.add(file to System.currentTimeMillis() / 1000)
            val uri = uri(files.indexOfFirst { it.first == file })
            // Robolectric's content resolver reads a content URI through what is registered for it.
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
            return uri
        }

        /** Takes every file out of the device's media. */
        @Synchronized
        fun clear() = files.clear()

        private fun mime(file: File) = URLConnection.guessContentTypeFromName(file.name)
            ?: if (file.extension.lowercase() in listOf("mp4", "3gp", "webm", "mkv")) "video/${file.extension.lowercase()}" else "application/octet-stream"

        private fun isVideo(file: File) = mime(file).startsWith("video/")

        private fun uri(index: Int): Uri {
            val base = if (isVideo(files[index].first)) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            return Uri.withAppendedPath(base, (index + 1).toString())
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val columns = projection ?: arrayOf(FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME, FileColumns.MIME_TYPE,
            FileColumns.MEDIA_TYPE, FileColumns.SIZE, FileColumns.DATE_ADDED, FileColumns.DURATION)
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toIntOrNull()
        val kind = uri.pathSegments.getOrNull(1)
        synchronized(DeviceMedia) {
            files.indices.reversed().filter { i ->
                val type = if (isVideo(files[i].first)) FileColumns.MEDIA_TYPE_VIDEO else FileColumns.MEDIA_TYPE_IMAGE
                (id == null || id == i + 1) && (kind != "images" || type == FileColumns.MEDIA_TYPE_IMAGE) &&
                    (kind != "video" || type == FileColumns.MEDIA_TYPE_VIDEO) &&
                    (selection?.contains(FileColumns.MEDIA_TYPE) != true || args.orEmpty().contains(type.toString()))
            }.forEach { i ->
                val (file, added) = files[i]
                cursor.addRow(columns.map {
                    when (it) {
                        FileColumns._ID -> i + 1L
                        FileColumns.DATA -> file.absolutePath
                        FileColumns.DISPLAY_NAME -> file.name
                        FileColumns.MIME_TYPE -> mime(file)
                        FileColumns.MEDIA_TYPE -> if (isVideo(file)) FileColumns.MEDIA_TYPE_VIDEO else FileColumns.MEDIA_TYPE_IMAGE
                        FileColumns.SIZE -> file.length()
                        FileColumns.DATE_ADDED -> added
                        else -> null
                    }
                })
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? =
        synchronized(DeviceMedia) { files.getOrNull((uri.lastPathSegment?.toIntOrNull() ?: 0) - 1)?.first?.let { mime(it) } }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
