/*
 * Keeps a debug overlay's state in step with outside changes and user taps, using a state, action
 * and effect view model. Initial state is read at once from the config repository and root
 * navigation. Three collectors then dispatch actions as debug mode, navigation or experiments
 * change. The updater turns actions into new state and effects, and the effect handler applies
 * debug mode through the use case.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.domain.useCase.debug.SetDebugModeUseCase
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.entity.HomeExperiments
import com.dralanex.home.shared.navigation.commonApp.allowsDebugUnlock
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import kotlinx.coroutines.launch

class DebugOverlayViewModel(
    private val appConfigRepository: AppConfigRepository,
    private val dateTimeProvider: DateTimeProvider,
    setDebugModeUseCase: SetDebugModeUseCase,
    rootNavigation: AppNavigationViewModel<*, *, *, *>,
) : StateDispatchEffectViewModel<DebugOverlayState, DebugOverlayAction, DebugOverlayEffect>(
    initialState = DebugOverlayState(
        isUnlockAreaAllowed = rootNavigation.navigation.value.allowsDebugUnlock(),
        isDebugMode = appConfigRepository.isDebug.value,
    ),
    updater = DebugOverlayUpdater(),
    effectHandler = { effect, _ ->
        when (effect) {
            is DebugOverlayEffect.SetDebugMode -> setDebugModeUseCase(effect.isEnabled)
        }
    },
) {

    init {
        viewModelScope.launch {
            appConfigRepository.isDebug.collect { isDebug ->
                dispatch(DebugOverlayAction.DebugModeChanged(isDebug))
            }
        }

        viewModelScope.launch {
            rootNavigation.navigation.collect { navigation ->
                dispatch(DebugOverlayAction.UnlockAreaAllowedChanged(navigation.allowsDebugUnlock()))
            }
        }

        // Only a Success state updates the pin, so any other experiments state keeps the previous
        // pin.
        viewModelScope.launch {
            appConfigRepository.experiments.collect { experiments ->
                when (experiments) {
                    is ExperimentsState.Success -> dispatch(
                        DebugOverlayAction.PinChanged(
                            experiments.getExperimentValue(HomeExperiments.debugPanelPin),
                        ),
                    )
                    else -> Unit
                }
            }
        }
    }

    // Each tap is dispatched with the provider's current time.
    fun onAreaTapped() {
        dispatch(DebugOverlayAction.AreaTapped(dateTimeProvider.now()))
    }
}
