/*
 * Runs the app in the SMP flavour against a local stub server and drives the forced update modal
 * through Compose. A class rule copies the shared stub data into a temporary directory and
 * replaces the update-forcer config in the copy. It starts the server on that copy and publishes
 * its URL through a system property before any test starts the app. In the test, a fake browser
 * activity is registered first, the app is launched, and the test waits until the forced modal is
 * both in navigation state and on screen. Clicking "Update now" must then start a VIEW intent for
 * a store page.
 */
package com.dralanex.home.shared.features.updateForcer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.product.smp.SmpHostApplication
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * J11: the update-forcer modal from the CDN config, in the SMP flavour (the one that has the forcer).
 * The server serves a copy of the shared data whose config asks for app 2.0.0 on OS 14 or newer; the
 * app is 1.0.0 (manifest) on OS 15 (Robolectric), so the update is forced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class UpdateForcerModalTest {
    /**
     * The server is shared by every test in the class and set up once, not per test.
     */
    companion object {
        /**
         * As a ClassRule the resource wraps the whole class. before() runs ahead of AppHostRule
         * and the Compose rule for any test, and after() runs when all are done.
         */
        @get:ClassRule @JvmStatic val server = object : ExternalResource() {
            lateinit var stub: StubServer
            lateinit var data: Path

            // Works on a copy, so replacing the config below never changes the shared data
            // directory.
            override fun before() {
                data = Files.createTempDirectory("updateforcer-data")
                val shared = Paths.get("stubs/server/data")
                // Files.walk visits a directory before its contents and starts with the root
                // itself. Directories therefore exist before files are copied into them, and the
                // root maps to data itself, which already exists.
                Files.walk(shared).forEach { from ->
                    val to = data.resolve(shared.relativize(from).toString())
                    // Files.copy without options fails on an existing target, which cannot happen
                    // in a fresh temporary directory.
                    if (Files.isDirectory(from)) Files.createDirectories(to) else Files.copy(from, to)
                }
                // Overwrites the copied config. The cdn/skvmin-updateforcer directory must be in
                // the shared data, or this write fails.
                Files.writeString(data.resolve("cdn/skvmin-updateforcer/android.json"),
                    """{"minimalAppRequiredVersion":"2.0.0","minimalSystemRequiredVersion":"14"}""")
                // Started only after the copy is complete, so the server never serves a
                // half-copied tree.
                stub = StubServer.start(data, 0)
                // Set before any test launches the app, so the launched app sees the stub's base
                // URL under this property.
                System.setProperty(MainApplication.SERVER_URL_PROPERTY, stub.baseUrl())
            }

            // Tears down in reverse order: the property first, then the server, then the temporary
            // copy.
            override fun after() {
                System.clearProperty(MainApplication.SERVER_URL_PROPERTY)
                stub.stop()
                data.toFile().deleteRecursively()
            }
        }
    }

    /**
     * Order 0 makes the host rule the outer one: it is set up before the Compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Returns a boolean instead of asserting, so it can be polled inside waitUntil. The unmerged
     * tree also finds text nested inside merged nodes.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun anOutdatedAppGetsTheForcedUpdateModalWhichOpensTheStore() {
        // Registers an activity for https VIEW intents with the default category, so the store
        // link has an activity to resolve to.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A browser on the device, for the store page
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
            })
        }

        // launch returns a pair; only the root, whose state is read below, is used.
        val (_, root) = SmpHostApplication.launch()
        // Waits for both conditions: the navigation state holding a forced UpdateForcer modal, and
        // its title rendered. Asserting on the UI before that would race the config download.
        SmpHostApplication.waitUntil(host, "update modal") {
            root.state.value.nav.modals.entries.any { (it.route as? SmpRoute.UpdateForcer)?.route?.isForced == true } &&
                shows("Software update available!")
        }
        assertTrue(shows("Update now"))
        // forced: no way to dismiss it
        assertTrue(!shows("Cancel"))

        // The button is found in the unmerged tree, the same way shows() finds it.
        compose.onNode(hasText("Update now"), useUnmergedTree = true).performClick()
        host.settle(500)
        // Robolectric records started activities; this takes the next intent the app started after
        // the click.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // dataString is non-null for a VIEW intent carrying a URL; the prefix checks it is the
        // store page on https.
        assertTrue(opened.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
    }
}
