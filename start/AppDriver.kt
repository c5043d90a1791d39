package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Plays the host's part around the app in Robolectric: starts activities the app asks for, finishes them, idles. */
class AppDriver private constructor() {
    /**
     * Controllers from bottom to top; the last one is current.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val events = ArrayList<String>()
    /**
     * How many shown toasts have already been written to events.
     */
    private var toasts = 0
    /** Every activity intent the app started, in order (also those of other apps, which are not opened). */
    val started = ArrayList<Intent>()
    /** The top activity (the last one, once all have finished). */
    lateinit var current: Activity
        private set
    val finished get() = stack.isEmpty()

    /** The showing dialog on top, if any. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Idles the main looper (advancing its clock), follows activities, until no io work runs and texts, lists and images stay the same for quietMs. */
    fun settle(timeoutMs: Long = 20_000, quietMs: Long = 1_500): AppDriver {
        // Bounded by wall time; the looper's own clock moves separately in idleFor.
        val end = System.currentTimeMillis() + timeoutMs
        var last = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            // Drawable identities count as a change, so an image load settles even when the texts
            // stay the same.
            val sig = "${stack.size} ${lines()} " + roots().flatMap { r -> all(r).filterIsInstance<ImageView>().map { System.identityHashCode(it.drawable) } }
            val now = System.currentTimeMillis()
            // Busy threads or a change restart the quiet window; a timeout just returns without
            // error (defaults: 20 s total, 1.5 s quiet).
            if (sig != last || busy()) { last = sig; since = now } else if (now - since >= quietMs) break
            // Gives background threads real time to work between passes.
            Thread.sleep(50)
        }
        return this
    }

    /** An RxJava io, OkHttp or Glide thread is running (idle pool threads wait). */
    private fun busy() = Thread.getAllStackTraces().keys.any { t ->
        t.state == Thread.State.RUNNABLE && listOf("RxCachedThreadScheduler", "OkHttp", "glide-").any { t.name.startsWith(it) }
    }

    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            started += intent
            // Only Activity classes of this package are opened; other apps' intents and classes
            // that fail to load become events.
            val cls = intent.component?.takeIf { it.packageName == app.packageName }
                ?.let { runCatching { Class.forName(it.className) }.getOrNull() }
                ?.takeIf { Activity::class.java.isAssignableFrom(it) }
            if (cls == null) { events += "started: ${intent.action ?: intent.component?.className} ${intent.dataString ?: ""}".trim(); continue }
            open(cls.asSubclass(Activity::class.java), intent)
        }
        val top = stack.lastOrNull()
        // Every finishing controller is closed, not only the top one.
        stack.filter { it.get().isFinishing }.forEach { it.close(); stack.remove(it) }
        // The new top was stopped when it was covered, so it is restarted only when the top itself
        // finished.
        if (top != null && top.get().isFinishing && stack.isNotEmpty()) stack.last().restart().resume()
        // With the stack empty, current keeps the last activity.
        stack.lastOrNull()?.let { current = it.get() }
        val shown = shadowOf(app).shownToasts.size
        // Several toasts shown in one pass give a single event with the latest text.
        if (shown > toasts) { toasts = shown; events += "toast: " + ShadowToast.getTextOfLatestToast() }
    }

    private fun open(cls: Class<out Activity>, intent: Intent) {
        // The lifecycle order of a covering activity: the one below pauses, the new one starts and
        // resumes, then the one below stops.
        val below = stack.lastOrNull()?.pause()
        stack += Robolectric.buildActivity(cls, intent).setup()
        below?.stop()
        current = stack.last().get()
    }

    private fun roots(): List<View> =
        if (finished) emptyList() else listOfNotNull(current.window.decorView, dialog()?.window?.decorView)

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /**
     * Shown, and with some part of it inside the visible area.
     */
    private fun visible(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    /**
     * Ids whose top byte isn't 0x7f, and failed lookups, give an empty name, so the line prints
     * without an id prefix.
     */
    private fun idName(v: View) = if (v.id ushr 24 != 0x7f) "" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")

    private fun lines(): List<String> {
        if (finished) return listOf("== (no activity left: the app finished ${current.javaClass.simpleName})")
        val out = arrayListOf("== ${current.javaClass.simpleName} \"${current.title}\"")
        roots().forEachIndexed { n, root ->
            if (n == 1) out += "-- dialog ${dialog()!!.javaClass.simpleName}"
            all(root).filter { visible(it) }.forEach { v ->
                if (v is TextView && !v.text.isNullOrBlank()) out += "  ${idName(v).let { if (it.isEmpty()) "" else "$it: " }}\"${v.text}\""
                if (v is RecyclerView) out += "  list ${idName(v)}: ${v.adapter?.itemCount ?: 0} rows"
            }
        }
        return out
    }

    /** What the screen shows, then what happened outside it (other apps' intents, toasts) since the last call. */
    fun screenText(): String = (lines() + events).joinToString("\n").also { events.clear() }

    /** Draws the current activity (and a showing dialog over it) into a PNG file. */
    fun screenshot(file: File): AppDriver {
        // Nothing to draw once the app has finished, or before the decor view has a size.
        val root = if (finished) return this else current.window.decorView
        if (root.width <= 0 || root.height <= 0) return this
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).also { root.draw(it) }
        // The dialog is drawn centred over the activity; one with no width yet is skipped.
        dialog()?.window?.decorView?.takeIf { it.width > 0 }?.let {
            canvas.drawColor(0x99000000.toInt())
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        // absoluteFile makes sure a relative path has a parent to create.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return this
    }

    /** Clicks the view with this id name (dialog first); with index: a RecyclerView's row at that adapter position, a TabLayout's tab, else the index-th such view. */
    fun tap(idName: String, index: Int? = null): AppDriver {
        val id = current.resources.getIdentifier(idName, "id", current.packageName)
        require(id != 0) { "no id named $idName" }
        val found = roots().reversed().flatMap { r -> all(r).filter { it.id == id }.toList() }
        // Falls back to hidden matches when none is visible.
        val views = found.filter { visible(it) }.ifEmpty { found }
        // For a RecyclerView or TabLayout the index picks a row or tab, so the first match is
        // taken.
        val view = requireNotNull(views.getOrNull(if (index != null && views.firstOrNull() !is RecyclerView && views.firstOrNull() !is TabLayout) index else 0)) { "no view $idName${index?.let { ":$it" } ?: ""} on screen" }
        if (view is RecyclerView && index != null) {
            view.scrollToPosition(index)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Scrolling alone doesn't lay out; this creates the view holder for the new position.
            view.layout(view.left, view.top, view.right, view.bottom) // lays out the rows for the new position
            val row = requireNotNull(view.findViewHolderForAdapterPosition(index)?.itemView) { "row $index of $idName not laid out" }
            (all(row).firstOrNull { it.hasOnClickListeners() } ?: row).performClick()
        } else if (view is TabLayout && index != null) {
            requireNotNull(view.getTabAt(index)) { "no tab $index" }.select()
        } else {
            view.performClick()
        }
        return settle()
    }

    /** Back: cancels a showing dialog, else the current activity's onBackPressed. */
    @Suppress("DEPRECATION")
    fun back(): AppDriver {
        // The dialog gets back first; the activity only when no dialog is showing.
        dialog()?.onBackPressed() ?: current.onBackPressed()
        return settle()
    }

    companion object {
        const val PACKAGE = "com.wallpapersandbackgrounds.CuteEmojiWallpapers"
        const val SPLASH = "$PACKAGE.presentation.main.SplashActivity"

        /** Launches the activity (the splash by default) as the launcher would and settles. Start the stub server first. */
        fun launch(activity: String = SPLASH, intent: Intent? = null, settle: Boolean = true): AppDriver {
            val d = AppDriver()
            val app = RuntimeEnvironment.getApplication()
            val i = (intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setClassName(app, activity)
            // The first activity is opened directly, not through follow.
            d.open(Class.forName(activity).asSubclass(Activity::class.java), i)
            return if (settle) d.settle() else d
        }
    }
}
