package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.TargetView

/**
 * Bridge Home navigation events to :app-level handling.
 * Returns a HomeOutput when navigation leaves a screen that :app needs to know about:
 * trainer exit and steps list exit.
 */
val LessonExitBridge = HomeToAppNavBridge { currInput, lastInput, nav  ->
    if (currInput.currentScreen == lastInput.currentScreen) {
        // An unchanged screen yields null, so repeated inputs for the same screen emit nothing.
        null
    } else {
        // Matches on the newly current screen's view; other views emit nothing.
        when (currInput.currentScreen.targetView) {
            is TargetView.Trainer -> HomeOutput.TrainerExited
            is TargetView.StepsList -> HomeOutput.StepsListExited
            else -> null
        }
    }
}
