package com.dralanex.piano

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.StartApp.Companion.launch
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StartTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun theLauncherForwardsToMainActivityWhichShowsTheDralanexRoot() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        launch(null)
        host.signIn(app, server.server.issueToken("learner@example.test", "secret"))
        host.settle(500)
        assertEquals(1, app.nativeModules.filterIsInstance<HomeBridge>().size)
        compose.onNodeWithTag("toastOverlay").assertExists()
    }
}
