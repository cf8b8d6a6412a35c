/*
 * Renders the hardware setup flow as a Compose screen driven by a HardwareSetupViewModel. The two
 * container overloads get the ViewModel, either from Koin or from the caller. Each one collects
 * the ViewModel's state, calls onViewAppeared once on entering composition, and passes a
 * remembered dispatch to HardwareSetupView. HardwareSetupView routes system back presses through
 * the state's backAction, animates between stages keyed on displayedStage, and layers the
 * unsupported-piano sheet on top. StageContent maps each stage to its screen and wraps that
 * screen's own actions in the matching HardwareSetupAction variant. The previews build their
 * states through previewSetupState with funnel mode off.
 */
package com.dralanex.home.features.hardwareSetup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSWidthBreakpoint
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.UnsupportedPianoSheet
import com.dralanex.home.features.hardwareSetup.stages.BluetoothConnectionScreen
import com.dralanex.home.features.hardwareSetup.stages.BluetoothMIDIDeviceSelectionScreen
import com.dralanex.home.features.hardwareSetup.stages.BluetoothNotEnabledScreen
import com.dralanex.home.features.hardwareSetup.stages.CableConnectionScreen
import com.dralanex.home.features.hardwareSetup.stages.CompletedScreen
import com.dralanex.home.features.hardwareSetup.stages.SkipWifiScreen
import com.dralanex.home.features.hardwareSetup.stages.WifiConnectionScreen
import com.dralanex.home.features.hardwareSetup.stages.WifiIsConnectedScreen
import com.dralanex.home.features.hardwareSetup.stages.WifiOtherNetworkScreen
import com.dralanex.home.features.hardwareSetup.stages.WifiScanningScreen
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupConfig
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupViewModel
import com.dralanex.home.shared.features.hardwareSetup.backAction
import com.dralanex.home.view.service.SmpHomePreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point that builds the ViewModel itself from config and the completion callback, then
 * renders the flow with it.
 */
@Composable
fun HardwareSetupViewContainer(
    config: HardwareSetupConfig,
    onFlowCompleted: (HardwareSetupFlowResult) -> Unit,
) {
    val widthBreakpoint = LocalDSWidthBreakpoint.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current
    // Tablet mode needs both axes at TabletPortrait or above. A window whose width reaches
    // TabletPortrait but whose height does not stays in phone mode.
    val isTabletMode = widthBreakpoint >= DSWidthBreakpoint.TabletPortrait &&
        heightBreakpoint >= DSHeightBreakpoint.TabletPortrait

    // The three parameters are passed by position, so their order must match the order the
    // ViewModel's Koin definition reads them in. koinViewModel reuses an existing instance for the
    // same ViewModelStoreOwner, so these parameters, including the new Default-dispatcher scope,
    // only take effect when the instance is first created.
    val viewModel = koinViewModel<HardwareSetupViewModel> {
        parametersOf(
            config,
            onFlowCompleted,
            CoroutineScope(Dispatchers.Default),
        )
    }

    // Each new state value emitted by the ViewModel recomposes this container and the view below
    // it.
    val uiState by viewModel.state.collectAsState()

    // Keyed on Unit, so this runs once per entry into composition. If the composition is recreated
    // while the ViewModel survives, for example after a configuration change, onViewAppeared is
    // called again on the same instance.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // Remembering the method reference keeps one function instance per ViewModel across
    // recompositions. Children receiving dispatch then see an unchanged parameter.
    val dispatch = remember(viewModel) { viewModel::dispatch }
    HardwareSetupView(state = uiState, dispatch = dispatch, isTabletMode = isTabletMode)
}

/**
 * Same wiring as the overload above, but for a ViewModel the caller already holds. Its creation
 * and parameters are the caller's concern, and the tablet check and onViewAppeared call repeat
 * here unchanged.
 */
@Composable
fun HardwareSetupViewContainer(viewModel: HardwareSetupViewModel) {
    val widthBreakpoint = LocalDSWidthBreakpoint.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current
    val isTabletMode = widthBreakpoint >= DSWidthBreakpoint.TabletPortrait &&
        heightBreakpoint >= DSHeightBreakpoint.TabletPortrait

    val uiState by viewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    val dispatch = remember(viewModel) { viewModel::dispatch }
    HardwareSetupView(state = uiState, dispatch = dispatch, isTabletMode = isTabletMode)
}

/**
 * Stateless rendering of a HardwareSetupState. All user input leaves through dispatch, and
 * isTabletMode defaults to false when a caller passes none, as the previews do.
 */
@Composable
fun HardwareSetupView(
    state: HardwareSetupState,
    dispatch: (HardwareSetupAction) -> Unit,
    isTabletMode: Boolean = false,
) {
    // BackHandler is always enabled here, so every system back press is consumed. When backAction
    // returns null nothing is dispatched, and the press does not fall through to leave the screen.
    BackHandler { state.backAction()?.let(dispatch) }

    // Exposes tablet mode to every stage screen and to the sheet through a composition local,
    // instead of passing it as a parameter.
    CompositionLocalProvider(LocalIsTabletMode provides isTabletMode) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalDSTheme.current.colors.backgroundPagePrimary),
            contentAlignment = Alignment.TopStart,
        ) {
            // The animation follows displayedStage rather than currentStage.
            // StageTransition.getContentKey decides when a stage counts as new content: two states
            // with the same key update in place without running transitionSpec.
            AnimatedContent(
                targetState = state.displayedStage,
                transitionSpec = StageTransition.transitionSpec,
                label = "stage_transition",
                contentKey = StageTransition::getContentKey,
            ) { stage ->
                Box(modifier = Modifier.testIdContainer(stage.testId)) {
                    // Each stage is wrapped in a test-id container named by stage.testId, so UI
                    // tests can find whichever stage is showing.
                    StageContent(stage = stage, dispatch = dispatch)
                }
            }

            // Drawn after AnimatedContent inside the same Box, so the sheet sits above the stage
            // content. Its result is wrapped in an UnsupportedPiano action.
            UnsupportedPianoSheet(isVisible = state.isUnsupportedPianoShown) {
                dispatch(HardwareSetupAction.UnsupportedPiano(it))
            }
        }
    }
}

/**
 * Picks the screen for one stage. Each screen dispatches its own action type, and the lambda here
 * lifts it into the parent HardwareSetupAction variant for that stage. The screens therefore never
 * see the parent action type.
 */
@Composable
private fun StageContent(
    stage: HardwareSetupState.SetupStage,
    dispatch: (HardwareSetupAction) -> Unit,
) {
    // Completed receives the parent dispatch unwrapped, and SkipWifi receives no state. The
    // wrapping lambdas are rebuilt on every recomposition of this function.
    when (stage) {
        is HardwareSetupState.SetupStage.BluetoothConnection -> BluetoothConnectionScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.BluetoothConnection(it)) },
        )

        is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection -> BluetoothMIDIDeviceSelectionScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.BluetoothMIDIDeviceSelection(it)) },
        )

        is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled -> BluetoothNotEnabledScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.BluetoothMIDINotEnabled(it)) },
        )

        is HardwareSetupState.SetupStage.CableConnection -> CableConnectionScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.CableConnection(it)) },
        )

        is HardwareSetupState.SetupStage.Completed -> CompletedScreen(dispatch = dispatch)

        is HardwareSetupState.SetupStage.SkipWifi -> SkipWifiScreen(
            dispatch = { dispatch(HardwareSetupAction.SkipWifi(it)) },
        )

        is HardwareSetupState.SetupStage.WifiConnection -> WifiConnectionScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.WifiConnection(it)) },
        )

        is HardwareSetupState.SetupStage.WifiIsConnected -> WifiIsConnectedScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.WifiIsConnected(it)) },
        )

        is HardwareSetupState.SetupStage.WifiOtherNetwork -> WifiOtherNetworkScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.WifiOtherNetwork(it)) },
        )

        is HardwareSetupState.SetupStage.WifiScanning -> WifiScanningScreen(
            state = stage.state,
            dispatch = { dispatch(HardwareSetupAction.WifiScanning(it)) },
        )
    }
}

/**
 * Phone preview of the cable stage in its default CableConnectionState, with input ignored.
 */
@PhonePortraitPreview
@Composable
private fun HardwareSetupViewCableIdlePreview() {
    SmpHomePreview {
        // previewSetupState turns funnel mode off, so these previews always render outside the
        // funnel.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.CableConnection(CableConnectionState())), dispatch = {})
    }
}

/**
 * Tablet-landscape counterpart of the cable preview. Because no isTabletMode is passed,
 * LocalIsTabletMode stays false here.
 */
@TabletLandscapePreview
@Composable
fun HardwareSetupViewCableIdlePreviewTablet() {
    SmpHomePreview {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.CableConnection(CableConnectionState())), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
fun HardwareSetupViewUnsupportedPianoPreviewPhone() {
    SmpHomePreview {
        // Copying the state with isUnsupportedPianoShown set to true makes the sheet visible over
        // the cable stage.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.CableConnection(CableConnectionState())).copy(isUnsupportedPianoShown = true), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun HardwareSetupViewUnsupportedPianoPreviewTablet() {
    SmpHomePreview {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.CableConnection(CableConnectionState())).copy(isUnsupportedPianoShown = true), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
private fun HardwareSetupViewBluetoothIdlePreview() {
    SmpHomePreview {
        // Phone preview of the Bluetooth stage in its default state.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.BluetoothConnection(BluetoothConnectionState())), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun HardwareSetupViewBluetoothIdlePreviewTablet() {
    SmpHomePreview {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.BluetoothConnection(BluetoothConnectionState())), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
fun HardwareSetupViewBluetoothIdleGermanPreview() {
    // The locale argument renders the same Bluetooth stage with German strings.
    SmpHomePreview(locale = "de") {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.BluetoothConnection(BluetoothConnectionState())), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
fun HardwareSetupViewWifiFailedGermanPreview() {
    SmpHomePreview(locale = "de") {
        // Shows the Wi-Fi connection stage in its Error state, built from a network with ssid
        // "Home WiFi" and the WifiConnectionFailed error, using German strings.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.WifiConnection(WifiConnectionState.Error(SMPWifiSetupService.WifiNetwork(ssid = "Home WiFi"), SMPWifiSetupService.Error.WifiConnectionFailed))), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
fun HardwareSetupViewUnsupportedPianoFrenchPreview() {
    SmpHomePreview(locale = "fr") {
        // Combines the French locale with the visible unsupported-piano sheet over the Bluetooth
        // stage.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.BluetoothConnection(BluetoothConnectionState())).copy(isUnsupportedPianoShown = true), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
private fun HardwareSetupViewWifiScanningPreview() {
    SmpHomePreview {
        // Phone preview of the Wi-Fi scanning stage with a default WifiScanningState.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.WifiScanning(WifiScanningState())), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun HardwareSetupViewWifiScanningPreviewTablet() {
    SmpHomePreview {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.WifiScanning(WifiScanningState())), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
private fun HardwareSetupViewCompletedPreview() {
    SmpHomePreview {
        // Completed takes no state argument, so the preview passes the stage itself.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.Completed), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun HardwareSetupViewCompletedPreviewTablet() {
    SmpHomePreview {
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.Completed), dispatch = {})
    }
}

@PhonePortraitPreview
@Composable
private fun HardwareSetupViewIsConnectedPreview() {
    SmpHomePreview {
        // Phone preview of the Wi-Fi connected stage with a default WifiIsConnectedState.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.WifiIsConnected(WifiIsConnectedState())), dispatch = {})
    }
}

@TabletLandscapePreview
@Composable
fun HardwareSetupViewIsConnectedPreviewTablet() {
    SmpHomePreview {
        // Tablet-landscape counterpart of the connected preview, using the same default state.
        HardwareSetupView(state = previewSetupState(HardwareSetupState.SetupStage.WifiIsConnected(WifiIsConnectedState())), dispatch = {})
    }
}

/** A setup state on [stage] for the previews, outside the funnel. */
private fun previewSetupState(stage: HardwareSetupState.SetupStage) =
    HardwareSetupState(currentStage = stage, config = HardwareSetupConfig(isFunnelMode = false))
