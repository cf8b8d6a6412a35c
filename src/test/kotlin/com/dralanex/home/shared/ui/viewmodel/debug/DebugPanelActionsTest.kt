package com.dralanex.home.shared.ui.viewmodel.debug

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.dralanex.home.AppRun
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.debug.SetDebugModeUseCase
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J15: the debug panel opened from the overlay's toggle, its actions written through to the app's repositories.
 * (The fake-streak section is SMP-only: this flavour's panel has none.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DebugPanelActionsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run by lazy { AppRun(server, host, compose) }

    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(80) { if (runCatching(done).getOrDefault(false)) return; host.settle(250) }
        val tags = compose.onAllNodes(SemanticsMatcher("any") { true }, true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        throw AssertionError("$what never happened; tags: $tags; overlay: ${run.koin<DebugOverlayViewModel>().state.value}")
    }

    /** The panel's list: the one holding its section cards. */
    private val panelList = hasScrollToNodeAction() and hasAnyDescendant(
        SemanticsMatcher("a debug section") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("debug.section.") == true })

    /** Scrolls the panel's list to the node and clicks it, as a user does. */
    private fun tap(node: SemanticsMatcher) {
        compose.onAllNodes(panelList).onFirst().performScrollToNode(node)
        compose.onAllNodes(node, useUnmergedTree = true).onFirst().performClick()
        host.settle(300)
    }

    @Test
    fun thePanelSetsPremiumReleaseAndEnvironment() {
        run.signUp("debugger")
        run.start()
        run.waitFor("Current course")
        // Debug mode on, as the right PIN's effect does (the PIN path itself: DebugOverlayUpdaterTest)
        run.koin<SetDebugModeUseCase>()(true)
        waitUntil("overlay toggle") { run.shown(DebugPanelTestIds.panelButton) }
        compose.onNode(hasTestTag(DebugPanelTestIds.panelButton), useUnmergedTree = true).performClick()
        waitUntil("panel") { compose.onAllNodes(panelList).fetchSemanticsNodes().isNotEmpty() }
        // the signed-in session shows in the account section
        tap(hasTestTag(DebugPanelTestIds.authStatus))
        waitUntil("auth status") { compose.onAllNodes(hasText("Logged in"), true).fetchSemanticsNodes().isNotEmpty() }

        // Premium override: pinned on while set; switching off clears the pin and leaves the status unpaid
        val userInfo = run.koin<UserInfoRepository>()
        assertFalse(userInfo.isPremium.value)
        tap(hasTestTag(DebugPanelTestIds.premium))
        waitUntil("premium on") { userInfo.isPremium.value }
        tap(hasTestTag(DebugPanelTestIds.premium))
        waitUntil("premium off") { !userInfo.isPremium.value }

        // Release tags: loaded from the content server, the chosen one sets both tags
        val config = run.koin<AppConfigRepository>()
        tap(hasTestTag(DebugPanelTestIds.releasesReload))
        tap(hasTestTag(DebugPanelTestIds.releasesToggle))
        tap(hasText("releaseTag=r1", substring = true))
        waitUntil("release r1") { config.freddieReleaseTag.value == "r1" }
        assertEquals("q1", run.koin<TrainerConfigRepository>().quincyReleaseTag)

        // Trainer input: the other input's button sets the input the trainer opens with
        val trainerConfig = run.koin<TrainerConfigRepository>()
        val otherInput = TrainerInputDeviceType.entries.first { it != trainerConfig.inputDeviceType }
        tap(hasText(otherInput.name))
        waitUntil("input ${otherInput.name}") { trainerConfig.inputDeviceType == otherInput }

        // Environment: staging points the content base URL at its CDN; its releases can't be had here, so the tag is cleared
        tap(hasText("STAGING"))
        waitUntil("staging") { config.environment.value == AppConfigRepository.Environment.STAGING }
        waitUntil("staging CDN") { config.baseUrl.value == "https://lesson-content.staging.cdn.app.example" }
        waitUntil("tag cleared") { config.freddieReleaseTag.value == "" }
        assertTrue(config.isDebug.value)
    }
}
