/*
 * Connects TrainerInputModeViewModel to a modal with two phases. The outer composable collects
 * state, owns the permission launcher and feeds the system result back as
 * SystemMicPermissionResult. The inner content is stateless: it only reads TrainerInputModeState
 * and sends actions. The view model starts the permission request by raising
 * isAwaitingMicPermission, and the screen answers it by opening the system dialog.
 */
package com.dralanex.home.view.appnavigation.screens

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSModalContent
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeAction
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModePhase
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeState
import com.dralanex.home.shared.ui.viewmodel.trainerInputMode.TrainerInputModeViewModel
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Modal shown when a step opens without a MIDI device: try the piano again or play with the
 * microphone. The system permission dialog is asked for here, as the effect handler leaves
 * RequestMicrophonePermission to the screen.
 */
@Composable
fun TrainerInputModeScreen(viewModel: TrainerInputModeViewModel) {
    // Every new state recomposes both the permission effect and the modal.
    val state by viewModel.state.collectAsState()
    // The result is sent back as an action, so the view model decides what a grant or a denial
    // leads to.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.dispatch(TrainerInputModeAction.SystemMicPermissionResult(granted))
        }
    // Keyed on the flag, so the dialog opens when it turns true. A second request needs the flag
    // to go back to false first, because a true that stays true does not relaunch the effect.
    LaunchedEffect(state.isAwaitingMicPermission) {
        // The check matters because the effect also runs when the flag turns false.
        if (state.isAwaitingMicPermission) permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }
    // The method reference keeps one dispatch path for every button.
    TrainerInputModeContent(state = state, dispatch = viewModel::dispatch)
}

/**
 * Takes state and dispatch as parameters instead of a view model, so it can be composed with any
 * state value.
 */
@Composable
internal fun TrainerInputModeContent(
    state: TrainerInputModeState,
    dispatch: (TrainerInputModeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here and shared by every button style below.
    val theme = LocalDSTheme.current
    val res = sharedRes
    // Each phase draws its own modal, and closing either one sends DismissPopup.
    when (state.inputDetectionState) {
        // The strings in this phase are literal text, while the denied phase looks its strings up
        // through res.localize.
        TrainerInputModePhase.DISCONNECTED -> DSModalContent(
            title = "Connect your piano",
            modifier = modifier,
            body = "No MIDI device is connected. Connect your piano and try again, or play with the microphone.",
            onClose = { dispatch(TrainerInputModeAction.DismissPopup) },
        ) {
            // Both choices are disabled while isLoading is set, so a second action cannot be sent
            // during a pending one.
            DSButton(
                text = "Try again",
                onClick = { dispatch(TrainerInputModeAction.TryAgainSelected) },
                modifier = Modifier.fillMaxWidth(),
                style = DSButtonStyles.primaryMedium(theme),
                enabled = !state.isLoading,
            )
            DSButton(
                text = "Use microphone",
                onClick = { dispatch(TrainerInputModeAction.UseMicrophoneSelected) },
                modifier = Modifier.fillMaxWidth(),
                style = DSButtonStyles.secondaryMedium(theme),
                enabled = !state.isLoading,
            )
        }

        // The only way forward offered here is the settings button; close still dismisses.
        TrainerInputModePhase.MIC_PERMISSION_DENIED -> DSModalContent(
            title = res.localize(StringKey.MicAccessTitle),
            modifier = modifier,
            body = res.localize(StringKey.MicAccessMessageWithBreadcrumbs),
            onClose = { dispatch(TrainerInputModeAction.DismissPopup) },
        ) {
            // Unlike the disconnected buttons, this one does not depend on isLoading.
            DSButton(
                text = res.localize(StringKey.MicAccessSettingsButton),
                onClick = { dispatch(TrainerInputModeAction.OpenSettingsSelected) },
                modifier = Modifier.fillMaxWidth(),
                style = DSButtonStyles.primaryMedium(theme),
            )
        }
    }
}
