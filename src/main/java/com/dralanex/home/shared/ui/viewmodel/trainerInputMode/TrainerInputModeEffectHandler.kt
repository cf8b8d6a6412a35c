/*
 * Carries out trainer input mode effects: each effect either queries a service and reports back by
 * dispatching an action, or performs a one-way side effect on the config repository, router,
 * settings opener or modal outputs. Only the permission check and the connection check dispatch
 * anything; the other effects hand nothing back to the caller. The connection check runs the MIDI
 * resolver alongside a fixed minimum delay inside one coroutine scope, so its result action is
 * never dispatched sooner than that delay.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.AudioRecordingPermission
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.MidiConnectionResolver
import com.dralanex.home.shared.services.permission.SettingsOpener
import com.dralanex.home.shared.ui.router.HomeRouter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class TrainerInputModeEffectHandler(
    internal val midiConnectionResolver: MidiConnectionResolver,
    private val deviceInfoService: DeviceInfoService,
    private val trainerConfigRepository: TrainerConfigRepository,
    private val router: HomeRouter,
    private val settingsOpener: SettingsOpener,
    private val navRequests: TrainerInputModeOutputs,
) : EffectHandler<TrainerInputModeAction, TrainerInputModeEffect> {
    override suspend fun invoke(
        effect: TrainerInputModeEffect,
        dispatch: (TrainerInputModeAction) -> Unit,
    ) {
        when (effect) {
            is TrainerInputModeEffect.CheckDeviceConnection -> checkDeviceConnection(dispatch)

            is TrainerInputModeEffect.CheckMicrophonePermission -> {
                // Each of the three permission states maps to one MicPermission action; UNKNOWN
                // asks the caller to request permission rather than treating it as denied.
                when (deviceInfoService.getAudioRecordingPermission()) {
                    AudioRecordingPermission.GRANTED -> dispatch(TrainerInputModeAction.MicPermission.Granted)

                    AudioRecordingPermission.DENIED -> dispatch(TrainerInputModeAction.MicPermission.Denied)

                    AudioRecordingPermission.UNKNOWN ->
                        dispatch(TrainerInputModeAction.MicPermission.NeedsRequest)
                }
            }

            is TrainerInputModeEffect.RequestMicrophonePermission -> Unit

            is TrainerInputModeEffect.SetInput -> trainerConfigRepository.inputDeviceType = effect.type

            is TrainerInputModeEffect.SuppressInputModePromptForSession ->
                trainerConfigRepository.suppressInputModePrompt = true

            is TrainerInputModeEffect.NavigateToTrainer -> router.navigateAsync(effect.interaction)

            is TrainerInputModeEffect.OpenSettings -> settingsOpener.openAppSettings()

            is TrainerInputModeEffect.PresentModal -> navRequests.present()

            is TrainerInputModeEffect.DismissModal -> navRequests.dismiss()
        }
    }

    /**
     * The total wait is the longer of the resolver call and MIN_LOADING_MS: a resolver answering
     * in 500 ms still dispatches at about 2000 ms, while one taking 4500 ms dispatches at about
     * 4500 ms.
     */
    private suspend fun checkDeviceConnection(dispatch: (TrainerInputModeAction) -> Unit) {
        val isConnected =
            coroutineScope {
                // Keeps the loading state visible for at least MIN_LOADING_MS.
                val minimumLoading = async { delay(MIN_LOADING_MS) }
                val midiCheck =
                    async {
                        // Any exception from the resolver is folded into false, so a failed check
                        // reports DeviceStillDisconnected instead of propagating.
                        runCatching {
                            midiConnectionResolver.resolveMidiConnection(
                                btTimeoutMs = BT_RECONNECT_TIMEOUT_MS,
                                cableWaitMs = CABLE_RECONNECT_WAIT_MS,
                                restartMidiBeforeBt = true,
                            )
                        }.getOrDefault(false)
                    }
                val connected = midiCheck.await()
                minimumLoading.await()
                connected
            }
        if (isConnected) {
            dispatch(TrainerInputModeAction.DeviceReconnected)
        } else {
            dispatch(TrainerInputModeAction.DeviceStillDisconnected)
        }
    }

    companion object {
        /**
         * These are passed to the resolver as btTimeoutMs and cableWaitMs; MIN_LOADING_MS only
         * sets the shortest loading time.
         */
        private const val BT_RECONNECT_TIMEOUT_MS = 4_000L
        private const val CABLE_RECONNECT_WAIT_MS = 5_000L
        private const val MIN_LOADING_MS = 2_000L
    }
}
