package stubs.device

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServerListener
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.net.HttpURLConnection
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.system.exitProcess

/**
 * The device stand-in (not app code): starts the stand-in network, launches the app's launcher activity under
 * Robolectric and reads commands, one a line, from stdin (or from -Dapp.script="cmd; cmd"):
 *   tree                 the visible views of the top activity, or of the showing dialog (class, id, text)
 *   tap ID | tap "TEXT"  clicks the view with that id name, or the one that shows that text
 *   type ID TEXT         sets the text of an EditText (or the rating of a rating bar)
 *   back                 presses back
 *   wait MS              lets the app run (network answers, posted work, its clock) for MS milliseconds
 *   shot NAME            saves a PNG of the screen as target/app-shots/NAME.png
 *   scroll ID            scrolls the list (or scroll view) with that id by its own height toward its end, as a swipe
 *   push KEY=VALUE ...   Firebase delivers a data message with these keys (title, body, link, image; a value with
 *                        spaces in "quotes", or a {JSON object} as it is) to the app's messaging service, on a worker
 *                        thread as a device's does
 *   notifications        the notifications posted, newest first, numbered
 *   open N               taps notification N: its content intent starts, and an auto-cancel notification goes
 *   pick FILE            puts FILE among the device's media (MediaStore, where the app's own picker lists it) and
 *                        answers the app's pending pick or capture request with it
 *   location LAT LNG     the device's location is on and at LAT,LNG; the app's location requests receive it
 *   quit
 * It follows the activities that the app starts with a back stack, and delivers their results when they finish; a
 * finishAffinity finishes every screen below the caller first, as on a device. A permission request is answered as a
 * user who allows it. A web view that a started screen shows fetches the https page it was asked to load.
 */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        StubServerListener.start()
        println("stand-in network listening on 127.0.0.1:443")
        val missing = manifestClasses().filter { runCatching { Class.forName(it) }.isFailure }
        if (missing.isNotEmpty()) {
            println("not in the build yet (build/excluded.txt): ${missing.joinToString()}; the app can't start")
            exitProcess(0)
        }
        val result = JUnitCore.runClasses(Device::class.java)
        result.failures.forEach { println("FAILED: ${it.message}\n${it.trace}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** The application class and the launcher activity that the manifest names. */
private fun manifestClasses(): List<String> {
    val xml = File("src/main/AndroidManifest.xml").readText()
    val pkg = Regex("package=\"([^\"]+)\"").find(xml)!!.groupValues[1]
    val app = Regex("<application[^>]*android:name=\"([^\"]+)\"").find(xml)?.groupValues?.get(1)
    val launcher = Regex("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"")
        .find(xml)?.groupValues?.get(1)
    return listOfNotNull(app, launcher).map { if (it.startsWith(".")) pkg + it else it }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [AffinityShadowActivity::class])
class Device {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int, val caller: Entry?)

    /** A request for a result that the device answers (a pick or capture), made by [caller]. */
    private class Request(val intent: Intent, val caller: Entry)

    private val stack = ArrayList<Entry>()
    private var pending: Request? = null
    private val answered = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val top get() = stack.last().controller.get()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // A device always has its ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5d1a6c0ffee0b0a7")
        // The device creates the app's content providers when its process starts (Firebase starts in its own).
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("the manifest names no launcher activity"); return
        }
        val name = launch.component!!.className
        val cls = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            println("the launcher activity $name is not in the build yet (build/excluded.txt): nothing to start")
            return
        }
        try {
            @Suppress("UNCHECKED_CAST")
            start(cls as Class<out Activity>, launch, -1, null)
            println("started ${top.javaClass.simpleName}; commands: tree | tap ID | tap \"TEXT\" | type ID TEXT | back | wait MS | shot NAME | scroll ID | push KEY=VALUE ... | notifications | open N | pick FILE | location LAT LNG | quit")
            val script = System.getProperty("app.script")?.takeIf { it.isNotBlank() }
            val commands = script?.split(';')?.asSequence() ?: generateSequence { readLine() }
            for (raw in commands) {
                val line = raw.trim()
                if (line.isEmpty()) continue
                println("> $line")
                if (line == "quit") break
                try {
                    command(line)
                } catch (e: Exception) {
                    println("error: $e")
                }
                if (stack.isEmpty()) { println("the app has finished"); break }
            }
        } finally {
            stopKoin()
        }
    }

    private fun command(line: String) {
        val parts = line.split(' ', limit = 3)
        when (parts[0]) {
            "tree" -> {
                val dialog = dialog()
                println("[${top.javaClass.simpleName}${dialog?.let { " + " + it.javaClass.simpleName } ?: ""}]")
                dump(dialog?.window?.decorView ?: top.window.decorView, 0)
            }
            "tap" -> { clickable(find(line.substringAfter(' ').trim())).performClick(); settle() }
            "type" -> {
                // A rating bar takes a touch on that star.
                when (val v = find(parts[1])) { is RatingBar -> v.rating = parts[2].toFloat(); else -> (v as EditText).setText(parts.getOrElse(2) { "" }) }
                settle()
            }
            "back" -> {
                val dialog = dialog()
                // Back from the device's picker answers the request with nothing.
                if (pending != null) answer(null) else if (dialog != null) dialog.onBackPressed() else top.onBackPressed()
                settle()
            }
            "wait" -> {
                val end = System.currentTimeMillis() + parts[1].toLong()
                do settle() while (System.currentTimeMillis() < end)
                // The device's clock has run on meanwhile: the timers and delayed work that fell due run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(parts[1].toLong())); settle()
            }
            "shot" -> shot(parts.getOrElse(1) { "shot" })
            "scroll" -> {
                val list = find(parts[1])
                val across = list.canScrollHorizontally(1) && !list.canScrollVertically(1)
                list.scrollBy(if (across) list.width else 0, if (across) 0 else list.height)
                settle()
                (list as? RecyclerView)?.adapter?.let { println("(${parts[1]} holds ${it.itemCount} items)") }
            }
            "push" -> push(line.substringAfter(' ', ""))
            "notifications" -> shade().forEachIndexed { i, n ->
                val extras = n.notification.extras
                val picture = if (extras.containsKey(Notification.EXTRA_PICTURE)) " [picture]" else ""
                println("${i + 1}. ${extras.getCharSequence(Notification.EXTRA_TITLE)}: ${extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}$picture")
            }
            "open" -> {
                val n = shade()[parts[1].toInt() - 1]
                if (n.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(n.tag, n.id)
                launch(shadowOf(n.notification.contentIntent).savedIntent, -1, stack.last())
                settle()
            }
            "pick" -> {
                val file = File(line.substringAfter(' ').trim())
                require(file.isFile) { "no file $file" }
                println("(${file.name} is among the device's media: ${DeviceMedia.add(file)})")
                if (pending != null) answer(file)
                settle()
            }
            "location" -> {
                val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { shadowOf(manager).setProviderEnabled(it, true) }
                shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = parts[1].toDouble(); longitude = parts[2].toDouble(); accuracy = 10f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                settle()
            }
            else -> println("unknown command")
        }
    }

    /**
     * Firebase's delivery of a data message: the extras of the intent that the app's messaging service gets, as the
     * device's Play services hand it on; the service handles it on a worker thread while the app runs on. A message
     * takes its time to come: the device's clock runs on a second meanwhile.
     */
    private fun push(data: String) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1000000000000")
            .putExtra("google.message_id", "0:${System.currentTimeMillis()}%${UUID.randomUUID()}")
        Regex("(\\w+)=(\\{[^}]*\\}|\"[^\"]*\"|\\S+)").findAll(data).forEach { intent.putExtra(it.groupValues[1], it.groupValues[2].removeSurrounding("\"")) }
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: return println("the manifest names no messaging service")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(info.name) as Class<FirebaseMessagingService>, intent).create()
        val worker = thread { controller.get().handleIntent(intent) }
        val end = System.currentTimeMillis() + 30_000
        while (worker.isAlive && System.currentTimeMillis() < end) settle()
        controller.destroy()
        println("(delivered to ${info.name.substringAfterLast('.')}; ${shade().size} notifications posted)")
    }

    /** The posted notifications, newest first, as the device's shade shows them. */
    private fun shade(): List<StatusBarNotification> = notifications.activeNotifications.sortedByDescending { it.postTime }

    /** The device's answer to the pending pick or capture request: [file], or nothing (back). */
    private fun answer(file: File?) {
        val request = pending ?: return
        pending = null
        val asked = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: request.intent
        val output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        val result = when {
            file == null -> null
            output != null -> Intent().also { app.contentResolver.openOutputStream(output)!!.use { file.inputStream().copyTo(it) } }
            else -> Intent().setData(DeviceMedia.add(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (request.caller in stack) {
            shadowOf(request.caller.controller.get())
                .receiveResult(request.intent, if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        }
    }

    private fun start(cls: Class<out Activity>, intent: Intent, requestCode: Int, caller: Entry?) {
        val controller = Robolectric.buildActivity(cls, intent)
        stack.add(Entry(controller, requestCode, caller))
        controller.setup()
        settle()
    }

    /** The device's part of a web page: each web view on the top screen fetches the https page it was asked to load. */
    private fun fetchPages() {
        if (stack.isEmpty()) return
        for (v in all(top.window.decorView)) {
            val web = (v as? WebView)?.let { shadowOf(it) } ?: continue
            val url = web.lastLoadedUrl?.takeIf { it.startsWith("https://") } ?: continue
            val code = runCatching {
                // The address escaped as a web view escapes it (a space as %20), by OkHttp's URL parser.
                (url.toHttpUrl().toUrl().openConnection() as HttpURLConnection).run {
                    web.lastAdditionalHttpHeaders?.forEach { (k, value) -> setRequestProperty(k, value) }
                    inputStream.use { it.readBytes() }
                    responseCode
                }
            }
            println("(the web view loaded $url: ${code.getOrElse { it.toString() }})")
        }
    }

    /**
     * Runs posted work, then follows what the top activity started or finished, and answers its permission requests as
     * a user who allows them.
     */
    private fun settle() {
        repeat(200) {
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            if (stack.isEmpty()) return
            // finishAffinity: every screen below the caller finishes, before what the caller starts comes up.
            val affinity = stack.indexOfFirst { (Shadow.extract<Any>(it.controller.get()) as? AffinityShadowActivity)?.finishedAffinity == true }
            if (affinity > 0) {
                stack.subList(0, affinity).toList().forEach {
                    stack.remove(it)
                    it.controller.get().finish(); it.controller.pause().stop().destroy()
                }
                println("(finishAffinity of ${stack.first().controller.get().javaClass.simpleName} finished $affinity screen(s) below it)")
                return@repeat
            }
            val entry = stack.last()
            val shadow = shadowOf(entry.controller.get())
            val permissions = shadow.lastRequestedPermission
            if (permissions != null && answered.add(permissions)) {
                shadowOf(app).grantPermissions(*permissions.requestedPermissions)
                val granted = IntArray(permissions.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                entry.controller.get().onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, granted)
                println("(the app asked for ${permissions.requestedPermissions.joinToString { it.substringAfterLast('.') }}: allowed)")
                return@repeat
            }
            // Robolectric records every start in both of its lists (a plain start with request code -1): one is taken
            // from each, so that a start is followed once.
            val forResult = shadow.nextStartedActivityForResult
            if (forResult != null) {
                shadow.nextStartedActivity
                // The system's permission dialog is the device's: the request is answered above.
                if (forResult.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") launch(forResult.intent, forResult.requestCode, entry)
                return@repeat
            }
            val finished = stack.filter { it.controller.get().isFinishing }
            if (finished.isEmpty()) return
            for (f in finished) {
                stack.remove(f)
                val a = f.controller.get()
                val fs = shadowOf(a)
                f.controller.pause().stop().destroy()
                if (f.requestCode >= 0 && f.caller != null && f.caller in stack) {
                    shadowOf(f.caller.controller.get()).receiveResult(Intent(a.intent), fs.resultCode, fs.resultIntent)
                }
            }
            // As a device does, the screen that shows again is made visible again (see launch).
            if (stack.isNotEmpty()) stack.last().controller.resume().get().window.decorView.visibility = View.VISIBLE
        }
    }

    private fun launch(intent: Intent, requestCode: Int, caller: Entry) {
        val name = intent.component?.className
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            println("(the app asked the device for ${intent.action ?: ""} ${intent.dataString ?: name ?: ""}: not an activity of this app)")
            val asked = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            if (requestCode >= 0 && asked.action in PICKS) {
                pending = Request(intent, caller)
                println("(the device waits for a file to answer it: pick FILE, or back)")
            }
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { it.controller.get().finish(); it.controller.pause().stop().destroy() }
            stack.clear()
        } else {
            // The covered screen's window is hidden, as a device hides it: its views are no longer shown.
            caller.controller.pause().get().window.decorView.visibility = View.INVISIBLE
        }
        @Suppress("UNCHECKED_CAST")
        start(cls as Class<out Activity>, intent, requestCode, caller)
        println("(opened ${cls.simpleName})")
        fetchPages()
    }

    private companion object {
        /** The requests that a picked file answers. */
        val PICKS = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
            MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)
    }

    /** The dialog over the top screen: the last shown of its dialogs that still shows (one may show over another). */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
    }

    private fun root(): View = dialog()?.window?.decorView ?: top.window.decorView

    private fun find(key: String): View {
        val root = root()
        if (key.startsWith("\"")) {
            val text = key.trim('"')
            return all(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }
                ?: all(root).firstOrNull { (it as? TextView)?.text?.toString()?.contains(text) == true && it.isShown }
                ?: throw IllegalArgumentException("no view shows \"$text\"")
        }
        val id = key.toIntOrNull() ?: top.resources.getIdentifier(key, "id", top.packageName)
        return (if (id != 0) all(root).firstOrNull { it.id == id && it.isShown } ?: root.findViewById(id) else null)
            ?: throw IllegalArgumentException("no view with id $key")
    }

    /** The view that a touch on [v] reaches: [v] itself, or its nearest clickable parent (a row, a card). */
    private fun clickable(v: View): View =
        generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v

    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString()) else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun shot(name: String) {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.save(); canvas.translate(0f, (root.height - d.height).toFloat()); d.draw(canvas); canvas.restore()
        }
        val dir = File(System.getProperty("app.shots", "target/app-shots")).apply { mkdirs() }
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }
}
