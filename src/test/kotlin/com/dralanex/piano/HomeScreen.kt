package com.dralanex.piano

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.piano.StartApp.Companion.textOnScreen
import org.koin.core.context.GlobalContext

/** The home screen as a user sees and taps it in the app-starting tests. */
class HomeScreen(private val host: AppHostRule, private val compose: ComposeTestRule) {
    fun waitFor(what: String, seen: () -> Boolean) {
        repeat(160) {
            host.settle(250)
            compose.waitForIdle() // lets composition and its effects run, as frames do on a device
            if (seen()) return
        }
        throw AssertionError("$what never showed; on screen: ${textOnScreen(compose)}")
    }

    fun shows(text: String) = textOnScreen(compose).any { text in it }
    fun showsTag(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** While the home router navigates, a see-through overlay takes every tap: a tap waits until it is done. */
    fun tap(node: SemanticsNodeInteraction) {
        val router = GlobalContext.get().get<HomeRouterViewModel>()
        waitFor("the end of the navigation") { !router.state.value.isNavigationInProgress }
        node.performClick()
    }

    fun tapTag(tag: String) = tap(compose.onAllNodesWithTag(tag, useUnmergedTree = true).onFirst())
    fun tapText(text: String) = tap(compose.onAllNodesWithText(text).onFirst())
    fun tapTab(title: String) = tap(compose.onNode(hasText(title) and hasAnyAncestor(hasTestTag("tabBar")), useUnmergedTree = true))
}
