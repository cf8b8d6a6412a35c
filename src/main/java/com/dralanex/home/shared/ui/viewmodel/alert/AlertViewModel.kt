/*
 * Drives the state of one alert dialog that can show one of three alert types. showAlert builds an
 * AlertViewConfig from localized strings and emits it with isShown set, and hideAlert clears it.
 * The two callback handlers read the config held in state at call time to choose what to do, so
 * they only act while the matching alert type is stored. Each path that handles a response also
 * hides the alert. All collaborators are resolved lazily through Koin injection.
 */
package com.dralanex.home.shared.ui.viewmodel.alert

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.domain.useCase.midi.MidiSetupOption
import com.dralanex.home.shared.domain.useCase.midi.SelectMidiSetupOptionUseCase
import com.dralanex.home.shared.platform.ViewModel
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlertViewModel : ViewModel<AlertViewState>(AlertViewState.initial()), KoinComponent {
    private val sharedRes: SharedRes by inject()
    private val platform: Platform by inject()
    private val hostInterface: HostInterface by inject()
    private val selectMidiSetupOptionUseCase: SelectMidiSetupOptionUseCase by inject()
    private val router: HomeRouterViewModel by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val midiInfoService: MidiInfoService by inject()

    /**
     * Although marked suspend, this only launches a coroutine in viewModelScope and returns at
     * once, without waiting for the state to be emitted.
     */
    suspend fun showAlert(type: AlertType) {
        viewModelScope.launch {
            when (type) {
                is AlertType.OpenSettings -> {
                    val title = sharedRes.localize(StringKey.MicAccessTitle)
                    // The when over Platform has no else branch, so adding a platform value forces
                    // a new message choice here. Android gets the variant with breadcrumbs.
                    val description = when (platform) {
                        Platform.IOS -> sharedRes.localize(StringKey.MicAccessMessage)
                        Platform.ANDROID -> sharedRes.localize(StringKey.MicAccessMessageWithBreadcrumbs)
                    }
                    val confirmButtonText = sharedRes.localize(StringKey.MicAccessSettingsButton)

                    mutableState.emit(
                        state.value.copy(
                            config = AlertViewConfig(
                                title = title,
                                message = description,
                                buttonText = confirmButtonText,
                                type = type
                            ),
                            isShown = true
                        )
                    )
                }

                is AlertType.OpenMidiSetting -> {
                    // The detection event is tracked before the alert is shown. connectionType is
                    // null when getMidiConnectionInfo returns null.
                    hostInterface.trackEvent(
                        eventMap = UserInteractionEvents.DetectedMIDIConnection(
                            isInFunnelMode = type.isInFunnelMode,
                            midiDevices = type.midiDevices,
                            connectionType = midiInfoService.getMidiConnectionInfo()?.transport
                        ).asMap,
                        fromTrainer = false
                    )

                    // Only the SMP flavor offers keyboard settings. For example, SMP gives true,
                    // so hideMidiSetupNavigation becomes false, and any other flavor hides that
                    // navigation.
                    val isKeyboardSettingsAvailable =
                        appConfigRepository.productFlavor.value == AppConfigRepository.ProductFlavor.SMP
                    val title = sharedRes.localize(StringKey.MIDIDeviceDetectedTitle)
                    val description = sharedRes.localize(StringKey.MIDIDeviceDetectedMessage)
                    val confirmButtonText = sharedRes.localize(StringKey.Yes)
                    val cancelButtonText = sharedRes.localize(StringKey.No)

                    mutableState.emit(
                        state.value.copy(
                            config = AlertViewConfig(
                                type = type,
                                title = title,
                                message = description,
                                buttonText = confirmButtonText,
                                dismissButtonText = cancelButtonText,
                                hideMidiSetupNavigation = !isKeyboardSettingsAvailable
                            ),
                            isShown = true
                        )
                    )
                }

                is AlertType.OpenMicrophonePermission -> {
                    // This config carries only the type, and its text fields are left empty.
                    mutableState.emit(
                        state.value.copy(
                            config = AlertViewConfig(
                                title = "",
                                message = "",
                                buttonText = "",
                                type = type
                            ),
                            isShown = true
                        )
                    )
                }
            }
        }
    }


    /**
     * Sets isShown to false and drops the config together, so the handlers below then find no
     * alert type and do nothing.
     */
    fun hideAlert() {
        viewModelScope.launch {
            mutableState.emit(
                state.value.copy(isShown = false, config = null)
            )
        }
    }

    fun onSystemPermission(isGranted: Boolean) {
        viewModelScope.launch {
            // The config is read before hideAlert runs, because hideAlert sets config to null.
            val currentConfig = state.value.config

            hideAlert()
            (currentConfig?.type as? AlertType.OpenMicrophonePermission)?.let {
                // The denied flag is the inverse of the result. For example, isGranted true stores
                // deniedMicrophonePermission false. Nothing is navigated if the stored type is not
                // OpenMicrophonePermission.
                router.navigate(
                    input = it.openStepInteraction.copy(
                        midiAndMicFlow = it.openStepInteraction.midiAndMicFlow.copy(
                            deniedMicrophonePermission = isGranted.not()
                        )
                    )
                )
            }
        }
    }

    fun onMidiSetupOptionSelected(selectedOption: MidiSetupOption) {
        // State is read synchronously. If no config is stored or it is another alert type, the
        // whole call does nothing, and the alert is not hidden either.
        val currentConfig = state.value.config
        val alertType = currentConfig?.type

        if (alertType is AlertType.OpenMidiSetting) {
            // The use case receives the option together with the funnel mode from the alert that
            // was shown.
            selectMidiSetupOptionUseCase(
                selectedOption = selectedOption,
                isInFunnelMode = alertType.isInFunnelMode
            )

            when (selectedOption) {
                MidiSetupOption.GO_TO_SETUP -> {
                    hostInterface.showKeyboardSettings()
                }

                MidiSetupOption.BYPASS_SETUP -> {
                    // Bypassing continues the stored step interaction with promptedMidiSetup set
                    // to true, leaving its other fields unchanged.
                    router.navigateAsync(
                        input = alertType.openStepInteraction.copy(
                            midiAndMicFlow = alertType.openStepInteraction.midiAndMicFlow.copy(
                                promptedMidiSetup = true
                            )
                        )
                    )
                }
            }

            // The alert is hidden after either option is handled, but only inside the
            // OpenMidiSetting branch.
            hideAlert()
        }
    }
}
