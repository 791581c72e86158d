/*
 * Runs one query on the external MediaStore Files table, filtered by media type and sorted by date
 * added, and turns each row into a GalleryData.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils

import android.content.Context
import android.provider.MediaStore
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData

/** Reads the device's images and videos from MediaStore. */
class Queries(private val context: Context) {

    /** The images and/or videos on the device, newest first; none when MediaStore gives nothing. */
    fun loadMedia(images: Boolean, videos: Boolean): ArrayList<GalleryData> {
        val result = ArrayList<GalleryData>()
        val types = listOfNotNull(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.takeIf { images },
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.takeIf { videos }
        )
        // With neither kind asked for, no query is run and the list is empty.
        if (types.isEmpty()) return result
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED
        )
        // One placeholder per kind: both kinds give "media_type=? OR media_type=?", with the two
        // type constants as string arguments.
        val selection = types.joinToString(" OR ") { "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" }
        // use closes the cursor; a null cursor leaves the list empty.
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection, selection,
            types.map { it.toString() }.toTypedArray(), "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by their place in projection, and a row without a file path is
                // skipped.
                val path = cursor.getString(1) ?: continue
                result.add(
                    GalleryData(
                        cursor.getLong(0), path, cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                        cursor.getLong(3), cursor.getLong(4), cursor.getLong(5)
                    )
                )
            }
        }
        return result
    }
}
