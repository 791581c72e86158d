package stubs.device

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServerListener
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import kotlin.system.exitProcess

/**
 * The device stand-in (not app code): starts the stand-in network, launches the app's launcher activity under
 * Robolectric and reads commands, one a line, from stdin (or from -Dapp.script="cmd; cmd"):
 *   tree                 the visible views of the top activity, or of the showing dialog (class, id, text)
 *   tap ID | tap "TEXT"  clicks the view with that id name, or the one that shows that text
 *   type ID TEXT         sets the text of an EditText
 *   back                 presses back
 *   wait MS              lets the app run (network answers, posted work, its clock) for MS milliseconds
 *   shot NAME            saves a PNG of the screen as target/app-shots/NAME.png
 *   quit
 * It follows the activities that the app starts with a back stack, and delivers their results when they finish; a web
 * view that a started screen shows fetches the https page it was asked to load.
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Device {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int, val caller: Entry?)

    private val stack = ArrayList<Entry>()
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
            println("started ${top.javaClass.simpleName}; commands: tree | tap ID | tap \"TEXT\" | type ID TEXT | back | wait MS | shot NAME | quit")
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
            "type" -> { (find(parts[1]) as EditText).setText(parts.getOrElse(2) { "" }); settle() }
            "back" -> {
                val dialog = dialog()
                if (dialog != null) dialog.onBackPressed() else top.onBackPressed()
                settle()
            }
            "wait" -> {
                val end = System.currentTimeMillis() + parts[1].toLong()
                do settle() while (System.currentTimeMillis() < end)
                // The device's clock has run on meanwhile: the timers and delayed work that fell due run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(parts[1].toLong())); settle()
            }
            "shot" -> shot(parts.getOrElse(1) { "shot" })
            else -> println("unknown command")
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
                (URL(url).openConnection() as HttpURLConnection).run {
                    web.lastAdditionalHttpHeaders?.forEach { (k, value) -> setRequestProperty(k, value) }
                    inputStream.use { it.readBytes() }
                    responseCode
                }
            }
            println("(the web view loaded $url: ${code.getOrElse { it.toString() }})")
        }
    }

    /** Runs posted work, then follows what the top activity started or finished. */
    private fun settle() {
        repeat(200) {
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            if (stack.isEmpty()) return
            val entry = stack.last()
            val shadow = shadowOf(entry.controller.get())
            // Robolectric records every start in both of its lists (a plain start with request code -1): one is taken
            // from each, so that a start is followed once.
            val forResult = shadow.nextStartedActivityForResult
            if (forResult != null) {
                shadow.nextStartedActivity
                launch(forResult.intent, forResult.requestCode, entry); return@repeat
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

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun root(): View = dialog()?.window?.decorView ?: top.window.decorView

    private fun find(key: String): View {
        val root = root()
        if (key.startsWith("\"")) {
            val text = key.trim('"')
            return all(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }
                ?: all(root).firstOrNull { (it as? TextView)?.text?.toString()?.contains(text) == true && it.isShown }
                ?: throw IllegalArgumentException("no view shows \"$text\"")
        }
        val id = top.resources.getIdentifier(key, "id", top.packageName)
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
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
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
