/*
 * Holds the trainer input mode popup's state. The updater replaces it with modified copies on each
 * action, and resets it to initial() on every path that closes the popup or finds it already
 * hidden.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.ui.router.UserInteraction

data class TrainerInputModeState(
    val isPopupVisible: Boolean,
    val inputDetectionState: TrainerInputModePhase,
    val isLoading: Boolean,
    val isAwaitingMicPermission: Boolean,
    val pendingStepInteraction: UserInteraction.LessonStepList.StepSelected?,
    val courseId: Int?,
    val openedFromFunnel: Boolean,
) {
    companion object {
        /**
         * The view model starts from this value. The updater also returns it after dismissing, so
         * a stale pending step, course id or funnel flag never survives into the next popup.
         */
        fun initial(): TrainerInputModeState = TrainerInputModeState(
            isPopupVisible = false,
            inputDetectionState = TrainerInputModePhase.DISCONNECTED,
            isLoading = false,
            isAwaitingMicPermission = false,
            pendingStepInteraction = null,
            courseId = null,
            openedFromFunnel = false,
        )
    }
}
