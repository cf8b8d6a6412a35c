package com.dralanex.piano

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.midi.MidiDeviceInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.geometry.Rect as BoxRect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.toSize
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.Bridges.HostAudioOutput
import com.dralanex.piano.StartApp.Companion.launch
import com.dralanex.solsania.R
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices
import com.dralanex.solsania.view.midi.embeded.SystemMidiService
import com.dralanex.solsania.view.midi.embeded.SystemMidiService.Companion.device
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app on a phone of 360 x 740 dp, walked by touch from the start: home, the courses tab, a course's lessons,
 * a lesson's steps, the trainer, its pause menu and tempo picker. On each screen every control has a size and lies on the screen
 * (in a list that scrolls, at least partly), and the walk's touches reach the controls they aim at. Each screen's
 * picture and its controls' places are saved under target/walk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [HostAudioOutput::class], qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val screen = HomeScreen(host, compose)
    private val folder = File("target/walk").apply { mkdirs() }

    @Test
    fun eachScreenFromTheStartIsUsableByTouchOnAPhone() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The native graphics' JNI constants are looked up once, by the first thread that needs them: here the main
        // thread, as an image loader's thread that is cancelled while it does so aborts the JVM ("java/nio/FloatBuffer").
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        SystemMidiService(app.cacheDir).apply { install(app) }.plugIn(device(MidiDeviceInfo.TYPE_USB, "Keys 49"))
        MediaMIDIDevices.initialize(app)
        val home = launch(null)
        host.signIn(app, server.server.issueToken("walk@example.test", "secret"))
        screen.waitFor("home") { screen.shows("Current course") }
        checkHome(home, "1-home")
        screen.tapTab("Songs")
        screen.waitFor("the songs") { screen.shows("Ode to Joy") }
        checkHome(home, "1-songs")
        screen.tapTab("Courses")
        screen.waitFor("the course list") { screen.shows("Piano basics") }
        checkHome(home, "2-courses")
        screen.tapText("Piano basics")
        screen.waitFor("the lessons") { screen.shows("Meet the keys") }
        checkHome(home, "3-lessons")
        screen.tapText("Meet the keys")
        screen.waitFor("the steps") { screen.showsTag("stepNav-view-step-67401") }
        checkHome(home, "4-steps")
        screen.tapTag("stepNav-view-step-67401")
        screen.waitFor("the trainer") { shadowOf(app).peekNextStartedActivity() != null }

        ShadowChoreographer.setPaused(true) // the trainer's frames wait for the clock that settle() moves
        val controller = Robolectric.buildActivity(DralanexActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val trainer = controller.get()
        val menu = { id: Int -> trainer.findViewById<View>(R.id.pauseMenuContainer)?.findViewById<View>(id) }
        // the checks read the places of a layout pass: each wait lasts until the screen's controls have had one
        inTrainer("its pause button") { menu(R.id.pauseButton)?.let { it.isShown && it.isEnabled && it.isLaidOut } == true }
        checkViews(trainer, "5-trainer")
        touch(trainer, menu(R.id.pauseButton)!!)
        inTrainer("the pause menu") { menu(R.id.exitButton)?.run { isShown && isEnabled && isLaidOut } == true }
        host.settle(1000) // the menu slides in
        checkViews(trainer, "6-pause-menu")
        touch(trainer, menu(R.id.tempoButton)!!)
        val ok = { trainer.findViewById<View>(R.id.okTempoButton) }
        inTrainer("the tempo picker") { ok()?.run { isShown && isLaidOut } == true }
        host.settle(1000)
        checkViews(trainer, "7-tempo-picker")
        touch(trainer, ok())
        inTrainer("the pause menu again") { ok()?.isShown != true && menu(R.id.exitButton)!!.isShown }
        touch(trainer, menu(R.id.exitButton)!!)
        inTrainer("the trainer's finish") { trainer.isFinishing }
        controller.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
        screen.waitFor("the steps again") { screen.showsTag("stepNav-view-step-67401") }
    }

    private fun inTrainer(what: String, seen: () -> Boolean) {
        repeat(160) { if (seen()) return; host.settle(250) }
        throw AssertionError("$what never showed")
    }

    /** A finger's tap at the middle of [view], given to the window as the screen gives it. */
    private fun touch(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        host.settle(250)
    }

    /** A home screen's Compose controls (nodes with a click action): each has a size and lies on the screen. */
    private fun checkHome(activity: Activity, name: String) {
        compose.waitForIdle()
        val window = activity.window.decorView.run { BoxRect(0f, 0f, width.toFloat(), height.toFloat()) }
        val faults = mutableListOf<String>()
        val places = mutableListOf<String>()
        fun visit(node: SemanticsNode, scrolls: Boolean) {
            val inList = scrolls || node.config.contains(SemanticsActions.ScrollBy)
            if (node.config.contains(SemanticsActions.OnClick)) {
                val box = BoxRect(node.positionInWindow, node.size.toSize()) // unclipped: a list clips what it scrolls away
                val label = (node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
                    ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
                    ?: node.config.getOrNull(SemanticsProperties.TestTag)) ?: "#${node.id}"
                places += "$label $box"
                when {
                    box.width <= 0f || box.height <= 0f -> faults += "$label is 0 px: $box"
                    !inList && !window.inflate(0.5f).run { contains(box.topLeft) && contains(box.bottomRight) } ->
                        faults += "$label falls off the screen: $box"
                }
            }
            node.children.forEach { visit(it, inList) }
        }
        visit(compose.onRoot(useUnmergedTree = false).fetchSemanticsNode(), false)
        save(activity, name, places)
        assertTrue("$name: $faults", faults.isEmpty())
    }

    /**
     * An activity's views: each shown control (clickable) and text has a size and lies on the screen where its layout
     * puts it, and where it is drawn, unless the code parks it (moves it wholly off the screen) while it is not in use.
     */
    private fun checkViews(activity: Activity, name: String) {
        val root = activity.window.decorView
        val window = Rect(0, 0, root.width, root.height)
        val faults = mutableListOf<String>()
        val places = mutableListOf<String>()
        fun visit(view: View, x: Int, y: Int) {
            if (!view.isShown) return
            val laid = Rect(x, y, x + view.width, y + view.height) // the layout's place, without the code's moves
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val drawn = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            val label = runCatching { activity.resources.getResourceEntryName(view.id) }.getOrDefault("-") + " " + view.javaClass.simpleName
            places += "$label $drawn"
            if (view.isClickable || (view as? TextView)?.text?.isNotEmpty() == true) when {
                laid.isEmpty -> faults += "$label is 0 px: $laid"
                !window.contains(laid) -> faults += "$label falls off the screen: $laid"
                Rect.intersects(window, drawn) && !window.contains(drawn) -> faults += "$label is drawn partly off the screen: $drawn"
            }
            if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) }
                .forEach { visit(it, x + it.left - view.scrollX, y + it.top - view.scrollY) }
        }
        visit(root, 0, 0)
        save(activity, name, places)
        assertTrue("$name: $faults", faults.isEmpty())
    }

    private fun save(activity: Activity, name: String, places: List<String>) {
        val root = activity.window.decorView
        val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(image))
        File(folder, "$name.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(folder, "$name.txt").writeText(places.joinToString("\n"))
    }
}
