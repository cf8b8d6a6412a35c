/*
 * Forwards router updates to the app. After each update, every bridge translates the before and
 * after states plus the action, and each non-null HomeOutput is emitted through HomeOutputs.
 * LessonExitBridge compares the two screens and reports when a trainer or steps list is left.
 */
package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterEffect
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterInterceptor
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.TargetView

class HomeToAppNavInterceptor(
    private val bridges: List<HomeToAppNavBridge>,
    private val homeOutputs: HomeOutputs,
) : HomeRouterInterceptor {
    override fun afterUpdate(
        inputState: HomeRouterState,
        outputState: HomeRouterState,
        inputAction: HomeRouterAction,
        outputEffects: List<HomeRouterEffect>,
    ) {
        // Bridges run in list order and do not exclude one another, so one update can emit several
        // outputs.
        bridges.forEach { bridge ->
            bridge.translate(inputState, outputState, inputAction)?.let { homeOutputs.emit(it) }
        }
    }
}

/**
 * Bridge Home navigation events to :app-level handling.
 * Returns a HomeOutput when navigation leaves a screen that :app needs to know about:
 * trainer exit and steps list exit.
 */
val LessonExitBridge = HomeToAppNavBridge { currInput, lastInput, nav  ->
    if (currInput.currentScreen == lastInput.currentScreen) {
        // The screens are compared as whole NavTarget values, so a change in isLoading alone also
        // counts as different and reaches the when below.
        null
    } else {
        // Looks at the screen in the first argument, which is the state before the update and so
        // the screen being left. For example, moving from Trainer to Home yields TrainerExited.
        when (currInput.currentScreen.targetView) {
            is TargetView.Trainer -> HomeOutput.TrainerExited
            is TargetView.StepsList -> HomeOutput.StepsListExited
            else -> null
        }
    }
}
