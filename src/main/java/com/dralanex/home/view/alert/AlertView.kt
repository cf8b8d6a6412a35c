/*
 * Renders the alert held by AlertViewModel, or nothing when it is hidden. State comes in from the
 * view model's flow, and each branch turns the user's choice back into a view-model call:
 * hideAlert, onSystemPermission or onMidiSetupOptionSelected. The permission launcher is created
 * on every composition, before the early return, so it is in place whenever a permission alert
 * arrives.
 */
package com.dralanex.home.view.alert

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.dralanex.home.shared.domain.useCase.midi.MidiSetupOption
import com.dralanex.home.shared.ui.viewmodel.alert.AlertType
import com.dralanex.home.shared.ui.viewmodel.alert.AlertViewModel
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import org.koin.compose.koinInject

/**
 * Shows the alert that AlertViewModel holds: the microphone settings alert, the MIDI device alert
 * (yes goes to keyboard setup where it is offered, no plays on) or, for a microphone permission,
 * the system permission dialog.
 */
@Composable
fun AlertView(viewModel: AlertViewModel = koinInject()) {
    // Collected as Compose state, so a new alert or a hide recomposes this view.
    val state by viewModel.state.collectAsState()
    val config = state.config
    val context = LocalContext.current
    // Registered ahead of the early return so it stays in composition while the alert is hidden.
    // Its result then still reaches onSystemPermission if the state changes while the system
    // dialog is open.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onSystemPermission(granted)
        }
    // A shown flag with no config still draws nothing.
    if (!state.isShown || config == null) return

    // For the permission type, LaunchedEffect is keyed on config, so the system dialog opens once
    // per config and not on every recomposition. The settings confirm first hides the alert and
    // then opens this app's details page; NEW_TASK is needed because the context may not be an
    // activity. For the MIDI type, confirm sends BYPASS_SETUP when hideMidiSetupNavigation is set
    // and GO_TO_SETUP otherwise, while dismiss always sends BYPASS_SETUP.
    when (config.type) {
        is AlertType.OpenMicrophonePermission ->
            LaunchedEffect(config) { permissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }

        is AlertType.OpenSettings -> AlertDialogView(
            viewConfig = AppConfiguration.AlertView(getDeviceInfoService()),
            title = config.title,
            text = config.message,
            buttonText = config.buttonText,
            dismissButtonText = config.dismissButtonText,
            onConfirm = {
                viewModel.hideAlert()
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            },
            onDismiss = { viewModel.hideAlert() },
        )

        is AlertType.OpenMidiSetting -> AlertDialogView(
            viewConfig = AppConfiguration.AlertView(getDeviceInfoService()),
            title = config.title,
            text = config.message,
            buttonText = config.buttonText,
            dismissButtonText = config.dismissButtonText,
            onConfirm = {
                viewModel.onMidiSetupOptionSelected(
                    if (config.hideMidiSetupNavigation) MidiSetupOption.BYPASS_SETUP else MidiSetupOption.GO_TO_SETUP,
                )
            },
            onDismiss = { viewModel.onMidiSetupOptionSelected(MidiSetupOption.BYPASS_SETUP) },
        )
    }
}
