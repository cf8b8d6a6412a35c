/*
 * Drives the firmware update screen as a state, action and effect loop. Each action passes through
 * the updater, which returns the next state paired with any emitted effects. The effect handler
 * turns a Close effect into the caller's completion callback. Interceptors supplied at
 * construction go to the base class unchanged.
 */
package com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate

import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope

class PianoFirmwareUpdateViewModel(
    private val onFlowCompleted: ((PianoFirmwareUpdateResult) -> Unit)? = null,
    interceptors: List<Interceptor<PianoFirmwareUpdateState, PianoFirmwareUpdateAction, PianoFirmwareUpdateEffect>> = emptyList()
) : StateDispatchEffectViewModel<PianoFirmwareUpdateState, PianoFirmwareUpdateAction, PianoFirmwareUpdateEffect>(
        initialState = PianoFirmwareUpdateState(),
        updater = { state, action ->
            val scope = UpdateScope<PianoFirmwareUpdateState, PianoFirmwareUpdateAction, PianoFirmwareUpdateEffect>(state)
            when (action) {
                // Leaves state unchanged and emits nothing; the action exists so that interceptors
                // such as the tracking one can react to it.
                PianoFirmwareUpdateAction.ViewAppeared -> Unit

                PianoFirmwareUpdateAction.Close -> scope.emit(PianoFirmwareUpdateEffect.Close)
            }
            scope.toPair()
        },
        effectHandler = EffectHandler { effect, _ ->
            when (effect) {
                // With the default null callback, a close reaches no caller.
                PianoFirmwareUpdateEffect.Close ->
                    onFlowCompleted?.invoke(PianoFirmwareUpdateResult.OnClose)
            }
        },
        interceptors = interceptors
    ) {
    // Turns the view's appearance into a ViewAppeared action in the action stream.
    override fun onViewAppeared() {
        dispatch(PianoFirmwareUpdateAction.ViewAppeared)
    }
}
