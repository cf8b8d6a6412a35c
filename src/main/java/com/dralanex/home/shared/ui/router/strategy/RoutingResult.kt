package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * Every result is either terminal or non-terminal. Redirect is the only non-terminal result, so
 * every other result ends routing.
 */
sealed class RoutingResult {

    /**
     * Indicates the router that the routing process is done.
     */
    sealed class TerminalRoutingResult : RoutingResult()

    /**
     * Indicates the router that the routing process is NOT done. Routing should be applied again using [targetInteraction].
     */
    data class Redirect(
        val sourceInteraction: UserInteraction,
        val targetInteraction: UserInteraction
    ) : NonTerminalRoutingResult()

    sealed class NonTerminalRoutingResult : RoutingResult()

    data class NoNavTarget(val sourceInteraction: UserInteraction) : TerminalRoutingResult()

    data class NewNavTarget(val sourceInteraction: UserInteraction, val navTarget: NavTarget) : TerminalRoutingResult()

    /**
     * Carries a failure as a value rather than throwing, keeping the page to report against.
     */
    data class Error(val exception: Exception, val sourcePage: ErrorTracking.SourcePage) : TerminalRoutingResult()
}
