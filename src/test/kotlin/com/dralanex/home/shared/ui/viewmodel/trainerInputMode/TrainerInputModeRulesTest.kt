/*
 * Exercises the input-mode choice at three levels. TrainerInputModeUpdater is pure: from the state
 * after ShowPopup, each action yields a new state and the effects to run.
 * TrainerInputModeEffectHandler runs those effects against fakes and reports back actions the
 * updater consumes, such as permission answers or connection results.
 * IsMidiSetupRequiredRepositoryUseCase is checked over the same config and device fake.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.midi.IsMidiSetupRequiredRepositoryUseCase
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.MidiConnectionResolver
import com.dralanex.home.shared.services.MidiInfoService
import com.dralanex.home.shared.services.permission.SettingsOpener
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The input-mode choice: what each answer in the modal (the SMP flavour's step entry) leads to, where the
 * choice is kept, and when the Dralanex step entry asks for the MIDI setup instead.
 */
@RunWith(RobolectricTestRunner::class)
class TrainerInputModeRulesTest {
    private val update = TrainerInputModeUpdater()
    private val step = UserInteraction.LessonStepList.StepSelected(67401, 674, null, null, route = HomeTabs.Courses)
    /**
     * The popup shown for the step with 29 and false; every updater test starts from this state.
     */
    private val shown = update(TrainerInputModeState.initial(), TrainerInputModeAction.ShowPopup(step, 29, false)).first

    @Test
    fun theMicrophoneIsKeptForTheSessionButAReconnectedPianoIsNot() {
        assertEquals(listOf(TrainerInputModeEffect.CheckMicrophonePermission),
            update(shown, TrainerInputModeAction.UseMicrophoneSelected).second)
        val (closed, mic) = update(shown, TrainerInputModeAction.MicPermission.Granted)
        assertEquals(TrainerInputModeState.initial(), closed)
        // The microphone path navigates with a copy of the step that has choseMicrophoneMode set.
        // The MIDI path below navigates with the step unchanged.
        val micStep = step.copy(midiAndMicFlow = step.midiAndMicFlow.copy(choseMicrophoneMode = true))
        // The effects come in this order: close the modal, store ACOUSTIC, suppress the prompt for
        // the session, then navigate.
        assertEquals(listOf(TrainerInputModeEffect.DismissModal, TrainerInputModeEffect.SetInput(TrainerInputDeviceType.ACOUSTIC),
            TrainerInputModeEffect.SuppressInputModePromptForSession, TrainerInputModeEffect.NavigateToTrainer(micStep)), mic)

        // Try again only shows loading and asks for a connection check; the answer comes back as
        // an action.
        val (checking, check) = update(shown, TrainerInputModeAction.TryAgainSelected)
        assertTrue(checking.isLoading)
        assertEquals(listOf(TrainerInputModeEffect.CheckDeviceConnection), check)
        assertFalse(update(checking, TrainerInputModeAction.DeviceStillDisconnected).first.isLoading)
        // A reconnected piano stores MIDI and navigates. Unlike the microphone path, it emits no
        // session suppression.
        assertEquals(listOf(TrainerInputModeEffect.DismissModal, TrainerInputModeEffect.SetInput(TrainerInputDeviceType.MIDI),
            TrainerInputModeEffect.NavigateToTrainer(step)), update(checking, TrainerInputModeAction.DeviceReconnected).second)
    }

    @Test
    fun aRefusedMicrophoneLeadsOnlyToTheSettingsAndALateAnswerIsDropped() {
        val (asking, request) = update(shown, TrainerInputModeAction.MicPermission.NeedsRequest)
        assertTrue(asking.isAwaitingMicPermission)
        assertEquals(listOf(TrainerInputModeEffect.RequestMicrophonePermission), request)
        // A refusal only moves the phase to MIC_PERMISSION_DENIED; the settings open only on the
        // user's choice.
        val (denied, none) = update(asking, TrainerInputModeAction.SystemMicPermissionResult(granted = false))
        assertEquals(TrainerInputModePhase.MIC_PERMISSION_DENIED, denied.inputDetectionState)
        assertTrue(none.isEmpty())
        // Opening the settings resets to the initial state and closes the modal before opening
        // them.
        assertEquals(TrainerInputModeState.initial() to listOf(TrainerInputModeEffect.DismissModal, TrainerInputModeEffect.OpenSettings),
            update(denied, TrainerInputModeAction.OpenSettingsSelected))
        // The modal is gone: a permission answer arriving now asks for nothing.
        assertEquals(TrainerInputModeState.initial() to emptyList<TrainerInputModeEffect>(),
            update(TrainerInputModeState.initial(), TrainerInputModeAction.MicPermission.NeedsRequest))
    }

    /**
     * Read on every call of the MIDI fake, so reassigning it changes what both the handler and the
     * use case see.
     */
    private var devices = emptyList<String>()
    private val midi = object : MidiInfoService { override fun getConnectedMidiDevices() = devices }
    /**
     * Shared by the handler and the use case, so what one stores the other reads.
     */
    private val config = MemoryTrainerConfigRepository()
    private val navigated = mutableListOf<UserInteraction>()
    /**
     * Both navigation calls append to one list, so the check holds whichever call the handler
     * uses.
     */
    private val router = object : HomeRouter {
        override val state = MutableStateFlow(HomeRouterState())
        override suspend fun navigate(input: UserInteraction) { navigated += input }
        override fun navigateAsync(input: UserInteraction) { navigated += input }
        override fun reloadState() = Unit
        override fun dispatch(action: HomeRouterAction) = Unit
    }
    private val handler = TrainerInputModeEffectHandler(
        MidiConnectionResolver(midi, smpDeviceStatusService = null),
        DeviceInfoService(ApplicationProvider.getApplicationContext()),
        config,
        router,
        object : SettingsOpener {
            override fun openAppSettings() = true
            override fun openBluetoothSettings() = true
        },
        object : TrainerInputModeOutputs {
            override fun present() = Unit
            override fun dismiss() = Unit
        },
    )

    /**
     * Runs one effect to completion under runTest and returns every action the handler reported
     * through its callback, in order.
     */
    private fun handle(effect: TrainerInputModeEffect): List<TrainerInputModeAction> {
        val out = mutableListOf<TrainerInputModeAction>()
        runTest { handler(effect) { out += it } }
        return out
    }

    @Test
    fun theChoiceIsStoredInTheTrainerConfigAndTheChecksAnswerFromTheDevice() {
        val seen = mutableListOf<TrainerInputDeviceType>()
        config.setInputDeviceTypeObserver { seen += it }
        handle(TrainerInputModeEffect.SetInput(TrainerInputDeviceType.ACOUSTIC))
        handle(TrainerInputModeEffect.SuppressInputModePromptForSession)
        assertEquals(TrainerInputDeviceType.ACOUSTIC, config.inputDeviceType)
        assertEquals(listOf(TrainerInputDeviceType.ACOUSTIC), seen)
        assertTrue(config.suppressInputModePrompt)

        // Robolectric grants no permission by default, so the first check needs a request. After
        // grantPermissions the same check reports Granted.
        assertEquals(listOf(TrainerInputModeAction.MicPermission.NeedsRequest), handle(TrainerInputModeEffect.CheckMicrophonePermission))
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertEquals(listOf(TrainerInputModeAction.MicPermission.Granted), handle(TrainerInputModeEffect.CheckMicrophonePermission))

        // An empty device list reads as still disconnected; one device reads as reconnected.
        assertEquals(listOf(TrainerInputModeAction.DeviceStillDisconnected), handle(TrainerInputModeEffect.CheckDeviceConnection))
        devices = listOf("USB keyboard")
        assertEquals(listOf(TrainerInputModeAction.DeviceReconnected), handle(TrainerInputModeEffect.CheckDeviceConnection))
        handle(TrainerInputModeEffect.NavigateToTrainer(step))
        assertEquals(listOf<UserInteraction>(step), navigated)
    }

    @Test
    fun dralanexAsksForMidiSetupOnlyWhenAKeyboardIsPluggedInWhileInputIsAcoustic() {
        val required = IsMidiSetupRequiredRepositoryUseCase(config, midi)
        devices = listOf("USB keyboard")
        // A keyboard is plugged in, but with the config's starting input no setup is asked for.
        assertFalse(required())
        config.inputDeviceType = TrainerInputDeviceType.ACOUSTIC
        // Acoustic input with a keyboard plugged in is the tested case that asks.
        assertTrue(required())
        devices = emptyList()
        assertFalse(required())
    }
}
