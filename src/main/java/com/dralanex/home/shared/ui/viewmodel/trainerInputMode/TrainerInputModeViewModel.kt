/*
 * Connects the trainer input mode updater, the injected effect handler and any interceptors, such
 * as the tracking one, into the shared state, dispatch and effect view model, starting from the
 * initial state.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.ui.router.UserInteraction
import org.koin.core.component.KoinComponent

class TrainerInputModeViewModel(
    effectHandler: TrainerInputModeEffectHandler,
    interceptors: List<Interceptor<TrainerInputModeState, TrainerInputModeAction, TrainerInputModeEffect>> = emptyList(),
) : StateDispatchEffectViewModel<TrainerInputModeState, TrainerInputModeAction, TrainerInputModeEffect>(
    initialState = TrainerInputModeState.initial(),
    updater = TrainerInputModeUpdater(),
    effectHandler = effectHandler,
    interceptors = interceptors,
), KoinComponent {
    /**
     * Callers pass the lesson step to open once the input problem is resolved. The resulting
     * ShowPopup resets the phase and flags, stores the step, course id and funnel flag, and emits
     * PresentModal.
     */
    fun showDisconnectionPopup(
        openStepInteraction: UserInteraction.LessonStepList.StepSelected,
        courseId: Int,
        openedFromFunnel: Boolean,
    ) {
        dispatch(
            TrainerInputModeAction.ShowPopup(
                openStepInteraction = openStepInteraction,
                courseId = courseId,
                openedFromFunnel = openedFromFunnel,
            ),
        )
    }
}
