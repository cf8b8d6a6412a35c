package com.dralanex.piano

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.utils.SplashScreenActivity
import java.io.File
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command: launches SplashScreenActivity in Robolectric with the server stand-in running
 * and the base-URL setting pointing at it, signs in as the JS side would, lets the UI settle, saves a
 * screenshot (target/start/screen.png) and prints the text on screen. `-Dstart.uri=` opens a deep link
 * (a link without a scheme gets the app's own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()

        /** Launches SplashScreenActivity as the launcher would, then the activity it forwards to. */
        fun launch(uri: String?): MainActivity {
            val intent = Intent(Intent.ACTION_MAIN)
            if (uri != null) {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(if ("://" in uri) uri else "${appScheme()}://$uri")
            }
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
            val next = shadowOf(splash).nextStartedActivity
            return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        }

        /** The deep-link scheme the Dralanex home module registers. */
        fun appScheme(): String =
            Class.forName("com.dralanex.home.shared.product.dralanex.DralanexModuleKt")
                .getDeclaredField("DEEPLINK_SCHEME").apply { isAccessible = true }.get(null) as String

        fun textOnScreen(compose: ComposeTestRule): List<String> =
            texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())

        private fun texts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ShadowLog.stream = System.out
        val activity = launch(System.getProperty("start.uri")?.takeIf { it.isNotBlank() })
        host.signIn(ApplicationProvider.getApplicationContext(), server.server.issueToken("learner@example.test", "secret"))
        host.settle(8000)
        // The compose rule's clock drives recomposition: bring the tree up to date before it is drawn
        compose.waitForIdle()
        val file = File("target/start/screen.png").apply { parentFile.mkdirs() }
        val root = activity.window.decorView
        val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(image))
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        println("On screen:\n" + textOnScreen(compose).joinToString("\n"))
    }
}
