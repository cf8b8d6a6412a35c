/*
 * Closes the in-app survey by sending the user to the Home tab, loaded with the user's focus
 * course.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction

internal class InAppSurveyStrategy(private val utils: StrategyUtils) : RoutingStrategy {

    /**
     * Only the close button is claimed here, and handle returns null for any other interaction.
     */
    override fun handles(userInteraction: UserInteraction): Boolean {
        return when (userInteraction) {
            is UserInteraction.InAppSurvey.CloseButtonPressed -> true
            else -> false
        }
    }

    override suspend fun handle(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): NavTarget? = when (userInteraction) {
        is UserInteraction.InAppSurvey.CloseButtonPressed -> {
            // This makes two StrategyUtils calls in order: it resolves the focus course id, then
            // loads that course for the Home target.
            val course = utils.getCourse(utils.getFocusCourseId())

            NavTarget(
                targetView = TargetView.Tab.Home(null, course)
            )
        }

        else -> null
    }
}
