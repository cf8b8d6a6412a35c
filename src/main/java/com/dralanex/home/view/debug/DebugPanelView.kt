/*
 * Draws the debug panel. The container collects DebugPanelViewModel state, announces ViewAppeared
 * once and hands state and dispatch to DebugPanelView. That view provides
 * LocalDebugPanelViewStyle, which every header, card, toggle and button here reads, so they only
 * work inside it. Each DebugSection maps to one section composable that shows state and turns
 * input into DebugPanelAction values, with SMP, streak, telemetry and login sub-actions wrapped in
 * their parent action. Sections hold no state except text being typed. The file also has the
 * hidden unlock area and helpers that crash or log on purpose.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSCheckbox
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTextField
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelState
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelStrings
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelViewModel
import com.dralanex.home.shared.ui.viewmodel.debug.DebugSection
import com.dralanex.home.shared.ui.viewmodel.debug.DebugTab
import com.dralanex.home.shared.ui.viewmodel.debug.KmpCrashUtil
import com.dralanex.home.shared.ui.viewmodel.debug.SimulateLoginDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.SmpDeviceDebugState
import com.dralanex.home.shared.ui.viewmodel.debug.StreakDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.StreakDebugState
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugAction
import com.dralanex.home.shared.ui.viewmodel.debug.TelemetryStatsDebugState
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/** Invisible corner area; taps on it count towards unlocking the debug PIN pad. */
@Composable
fun DebugUnlockAreaView(onPointerEvent: () -> Unit) {
    // A 64 dp box with no content, so it is invisible but still receives touches through
    // pointerInput; the test id lets UI tests tap it.
    Box(
        modifier = Modifier
            .size(64.dp)
            .testIdControl(DebugPanelTestIds.unlockArea)
            .pointerInput(onPointerEvent) {
                awaitPointerEventScope {
                    // Runs until the modifier leaves composition or its key changes; either one
                    // cancels the suspended awaitPointerEvent.
                    while (true) {
                        val event = awaitPointerEvent()
                        // True for any event in which no pointer is down. For a one-finger tap
                        // that is the lift, so each tap calls onPointerEvent once. With two
                        // fingers it fires only after the last one lifts. Events are not consumed,
                        // so they are only observed.
                        if (event.changes.all { !it.pressed }) onPointerEvent()
                    }
                }
            },
    )
}

/** The debug panel with its view model from Koin. */
@Composable
fun DebugPanelContainerView(viewModel: DebugPanelViewModel = koinInject()) {
    // Each new DebugPanelState recomposes the whole panel.
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so ViewAppeared is sent once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.dispatch(DebugPanelAction.ViewAppeared) }
    DebugPanelView(state = state, onEventSent = viewModel::dispatch)
}

/**
 * A tab strip over one list of every visible section, grouped by tab; tapping a tab scrolls to
 * its group.
 */
@Composable
fun DebugPanelView(state: DebugPanelState, onEventSent: (DebugPanelAction) -> Unit) {
    // Provided below so nested components read the same style without passing it down.
    val style = rememberDebugPanelViewStyle()
    // A tab with no visible sections gets neither a chip nor a group header; the order follows
    // DebugTab.entries.
    val tabs = DebugTab.entries.filter { state.hasSections(it) }
    // Flattens the tabs into one list, each header followed by its sections. Tab A with two
    // sections and tab B with one give Header(A), Section, Section, Header(B), Section, so B's
    // header sits at index 3.
    val rows = tabs.flatMap { tab -> listOf(DebugRow.Header(tab)) + state.sections(tab).map { DebugRow.Section(it) } }
    // Shared between the LazyColumn and the tab click handler, which scrolls it.
    val listState = rememberLazyListState()
    // The scroll is a suspend call, so it needs a coroutine scope tied to this composition.
    val scope = rememberCoroutineScope()
    CompositionLocalProvider(LocalDebugPanelViewStyle provides style) {
        Column(modifier = Modifier.fillMaxSize().background(style.pageBackground)) {
            LazyRow(
                modifier = Modifier.fillMaxWidth().background(style.tab.stripBackground).padding(style.tab.stripPadding),
                horizontalArrangement = Arrangement.spacedBy(style.tab.itemSpacing),
            ) {
                // Tab names serve as item keys, so they must be unique.
                items(tabs, key = { it.name }) { tab ->
                    DebugPanelTabBlock(tab) {
                        // Finds the header row of the tapped tab; -1 means it has no header row
                        // and is skipped.
                        val index = rows.indexOfFirst { it is DebugRow.Header && it.tab == tab }
                        if (index >= 0) scope.launch { listState.scrollToTabItem(index) }
                    }
                }
            }
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize().padding(horizontal = style.contentPadding),
                verticalArrangement = Arrangement.spacedBy(style.blockSpacing),
            ) {
                // Compose rejects duplicate keys, so each row.key must be unique across headers
                // and sections.
                itemsIndexed(rows, key = { _, row -> row.key }) { _, row ->
                    when (row) {
                        is DebugRow.Header -> DebugPanelGroupHeader(row.tab)
                        is DebugRow.Section -> DebugPanelSectionCard(row.section.title, DebugPanelTestIds.section(row.section)) {
                            DebugPanelSection(row.section, state, onEventSent)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DebugPanelSection(section: DebugSection, state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    // Exhaustive over DebugSection, so a new entry does not compile until it has a branch here.
    when (section) {
        DebugSection.CONTENT_VERSION -> DebugPanelContentSection(state, dispatch)
        DebugSection.ENVIRONMENT -> DebugPanelEnvironmentSection(state, dispatch)
        DebugSection.RELEASE_TAG -> DebugPanelReleaseTagSection(state, dispatch)
        DebugSection.AVAILABLE_RELEASES -> DebugPanelAvailableReleasesSection(state, dispatch)
        DebugSection.TRAINER_SETTINGS -> DebugPanelTrainerSettingsSection(state, dispatch)
        // Without SMP state this branch draws nothing, so the card shows only its title.
        DebugSection.SMP_DEVICE -> state.smp?.let { smp ->
            DebugPanelSmpSection(smp.device) { dispatch(DebugPanelAction.SmpDevice(it)) }
        }
        DebugSection.DEBUG_SHORTCUTS -> DebugPanelDebugShortcutsSection(state, dispatch)
        DebugSection.TOASTS -> DebugPanelToastsSection(dispatch)
        DebugSection.ACCOUNT_AUTH -> DebugPanelAccountAuthSection(state)
        DebugSection.PROFILE_PREFERENCES -> DebugPanelProfilePreferencesSection(state, dispatch)
        DebugSection.CLEAR_LEARNER -> DebugPanelClearLearnerSection(state, dispatch)
        // Streak sub-actions are wrapped in DebugPanelAction.Streak, so the section only knows its
        // own action type.
        DebugSection.STREAKS -> DebugPanelStreaksSection(state.streak) { dispatch(DebugPanelAction.Streak(it)) }
        DebugSection.ACHIEVEMENTS -> DebugPanelAchievementsSection(state, dispatch)
        // Same null rule as the SMP device section: no SMP state means an empty card.
        DebugSection.ACTIVITY_STATS -> state.smp?.let { smp ->
            DebugPanelActivityStatsSection(smp.telemetryStats) { dispatch(DebugPanelAction.TelemetryStats(it)) }
        }
        // Gets only the experiments state, so it cannot dispatch.
        DebugSection.EXPERIMENTS -> DebugPanelExperimentsSection(state.experiments)
        DebugSection.DEBUG_MODE -> DebugPanelDebugModeSection(state, dispatch)
        DebugSection.CRASH -> DebugPanelCrashSection(dispatch)
    }
}

@Composable
internal fun DebugPanelTabBlock(tab: DebugTab, onClick: () -> Unit) {
    // Uses the tab part of the provided style, so it must be composed inside DebugPanelView.
    val style = LocalDebugPanelViewStyle.current.tab
    // The click target includes the padding, because padding comes after clickable in the chain.
    DSText(
        text = tab.title,
        style = style.text,
        color = style.textColor,
        modifier = Modifier
            .testIdControl(DebugPanelTestIds.tab(tab))
            .clickable(onClick = onClick)
            .padding(horizontal = style.itemHorizontalPadding, vertical = style.itemVerticalPadding),
    )
}

@Composable
internal fun DebugPanelGroupHeader(tab: DebugTab) {
    // Top padding separates each group from the card above it.
    val style = LocalDebugPanelViewStyle.current
    DSText(
        text = tab.title,
        style = style.groupTitle,
        color = style.groupTitleColor,
        modifier = Modifier.padding(top = style.groupTitleTopPadding),
    )
}

@Composable
internal fun DebugPanelSectionCard(title: String, testId: String, content: @Composable ColumnScope.() -> Unit) {
    val style = LocalDebugPanelViewStyle.current.block
    // One shape for background and border, so their corners line up.
    val shape = RoundedCornerShape(style.cornerRadius)
    // Padding is applied after the border, so content sits inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testIdContainer(testId)
            .background(style.background, shape)
            .border(1.dp, style.border, shape)
            .padding(style.padding),
        verticalArrangement = Arrangement.spacedBy(style.contentSpacing),
    ) {
        DSText(text = title, style = style.title, color = style.titleColor)
        // Content runs in ColumnScope below the title and gets the block's content spacing.
        content()
    }
}

// --- rows shared by the sections ---

@Composable
private fun DebugToggle(label: String, checked: Boolean, testId: String? = null, onChange: (Boolean) -> Unit) {
    // Toggles take only the toggle part of the style.
    val style = LocalDebugPanelViewStyle.current.toggle
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(style.spacing)) {
        // Checked state comes from the caller; the checkbox reports taps through onChange and
        // keeps no state of its own.
        DSCheckbox(checked = checked, onCheckedChange = onChange, style = style.checkbox, testId = testId)
        DSText(text = label, style = style.label, color = style.labelColor)
    }
}

@Composable
private fun DebugAction(label: String, testId: String? = null, enabled: Boolean = true, onClick: () -> Unit) {
    // Shared button style for every action in the panel; a null testId is passed through
    // unchanged.
    DSButton(
        text = label,
        onClick = onClick,
        style = LocalDebugPanelViewStyle.current.actionButton,
        enabled = enabled,
        testId = testId,
    )
}

@Composable
private fun DebugInfo(text: String, testId: String? = null) {
    // The test id may be null and is handed to testIdContainer as it is.
    DSText(text = text, modifier = Modifier.testIdContainer(testId))
}

/** A text field that keeps its own text and sends it when the button is pressed. */
@Composable
private fun DebugEditField(label: String, value: String, testId: String, buttonLabel: String = "Set", onSubmit: (String) -> Unit) {
    // Keyed on value, so typed text survives recomposition but is replaced when the state value
    // changes, for example after a successful set.
    var text by remember(value) { mutableStateOf(value) }
    DSTextField(value = text, onValueChange = { text = it }, headline = label, modifier = Modifier.fillMaxWidth().testIdControl(testId))
    // Sends whatever text is typed, including an empty string; the field does not validate it.
    DebugAction(buttonLabel) { onSubmit(text) }
}

// --- sections ---

@Composable
internal fun DebugPanelContentSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    // Typed text is applied only when Set is pressed.
    DebugEditField("Release tag", state.freddieReleaseTag, DebugPanelTestIds.freddieReleaseTagField) {
        dispatch(DebugPanelAction.SetFreddieReleaseTag(it))
    }
    // Shown only while the view model reports the release tag change as pending.
    if (state.isReleaseTagPending) DebugInfo("Release tag pending", DebugPanelTestIds.releaseTagPending)
    DebugToggle(DebugPanelStrings.showContentId, state.showContentId, DebugPanelTestIds.showContentId) {
        dispatch(DebugPanelAction.SetShowContentId(it))
    }
}

@Composable
internal fun DebugPanelEnvironmentSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    DebugInfo("Environment: ${state.environment}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        AppConfigRepository.Environment.entries.forEach { environment ->
            DebugAction(environment.name, enabled = environment != state.environment) {
                dispatch(DebugPanelAction.SetEnvironment(environment))
            }
        }
    }
    // Sent as free text when Set is pressed.
    DebugEditField("Base URL", state.baseUrl, DebugPanelTestIds.baseUrlField) { dispatch(DebugPanelAction.SetBaseUrl(it)) }
    DebugToggle(DebugPanelStrings.sandboxUrl, state.isSandbox, DebugPanelTestIds.sandbox) {
        dispatch(DebugPanelAction.SetSandboxMode(it))
    }
    // Follows the same pattern as environments: one button per flavor, with the current one
    // disabled.
    DebugInfo("${DebugPanelStrings.productFlavor}: ${state.productFlavor}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        AppConfigRepository.ProductFlavor.entries.forEach { flavor ->
            DebugAction(flavor.name, enabled = flavor != state.productFlavor) {
                dispatch(DebugPanelAction.SetProductFlavor(flavor))
            }
        }
    }
}

@Composable
internal fun DebugPanelReleaseTagSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    DebugToggle(DebugPanelStrings.automaticReleaseTagUpdate, state.releaseTagUpdaterEnabled, DebugPanelTestIds.releaseTagUpdater) {
        dispatch(DebugPanelAction.SetReleaseTagUpdateEnabled(it))
    }
    // Text that is not an integer, such as "5m", sends nothing and leaves the field showing the
    // typed text.
    DebugEditField("Update period", state.releaseTagUpdatePeriod.toString(), DebugPanelTestIds.releaseTagPeriodField) { text ->
        text.toIntOrNull()?.let { dispatch(DebugPanelAction.SetReleaseTagUpdatePeriod(it)) }
    }
}

@Composable
internal fun DebugPanelAvailableReleasesSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        DebugAction(DebugPanelStrings.reloadReleases, DebugPanelTestIds.releasesReload) { dispatch(DebugPanelAction.LoadReleases) }
        // The label shows what a press does: Hide while expanded, Show while collapsed.
        DebugAction(if (state.nav.releasesExpanded) "Hide" else "Show", DebugPanelTestIds.releasesToggle) {
            dispatch(DebugPanelAction.ToggleReleasesExpanded)
        }
    }
    // Releases are listed only while expanded. Each button shows release.toString() and makes that
    // release current.
    if (state.nav.releasesExpanded) {
        state.releases.forEach { release ->
            DebugAction(release.toString()) { dispatch(DebugPanelAction.SetCurrentRelease(release)) }
        }
    }
}

@Composable
internal fun DebugPanelTrainerSettingsSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    DebugToggle(DebugPanelStrings.useTrainerMock, state.useTrainerMock, DebugPanelTestIds.useTrainerMock) {
        dispatch(DebugPanelAction.SetUseTrainerMock(it))
    }
    DebugToggle(DebugPanelStrings.generateMidiSound, state.generateMidiSound, DebugPanelTestIds.generateMidiSound) {
        dispatch(DebugPanelAction.SetGenerateMidiSound(it))
    }
    DebugToggle(DebugPanelStrings.loopImprovements, state.loopImprovementsEnabled, DebugPanelTestIds.loopImprovements) {
        dispatch(DebugPanelAction.SetLoopImprovements(it))
    }
    DebugToggle(DebugPanelStrings.alwaysRecordTrainer, state.alwaysRecordTrainer, DebugPanelTestIds.alwaysRecordTrainer) {
        dispatch(DebugPanelAction.SetAlwaysRecordTrainer(it))
    }
    DebugToggle(DebugPanelStrings.stressTest, state.isStressTestEnabled, DebugPanelTestIds.stressTest) {
        dispatch(DebugPanelAction.SetStressTest(it))
    }
    // The line above the buttons shows the current device type, which is also the one whose button
    // is disabled.
    DebugInfo("${DebugPanelStrings.audioSetup}: ${state.inputDeviceType}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TrainerInputDeviceType.entries.forEach { type ->
            DebugAction(type.name, enabled = type != state.inputDeviceType) { dispatch(DebugPanelAction.SetInputDeviceType(type)) }
        }
    }
}

@Composable
internal fun DebugPanelSmpSection(state: SmpDeviceDebugState, dispatch: (SmpDeviceDebugAction) -> Unit) {
    // Connection and button-control state are shown as their toString text.
    DebugInfo("Connection: ${state.connectionStage}")
    DebugInfo("Button control: ${state.buttonControlState}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        DebugAction(DebugPanelStrings.connectMidiBt, DebugPanelTestIds.smpConnectBt) { dispatch(SmpDeviceDebugAction.ConnectBT) }
        DebugAction(DebugPanelStrings.connectMidiCable, DebugPanelTestIds.smpConnectCable) { dispatch(SmpDeviceDebugAction.Connect) }
        DebugAction("Device list", DebugPanelTestIds.smpFetchDeviceList) { dispatch(SmpDeviceDebugAction.FetchDeviceList) }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One button per LED pattern entry.
        SMPDeviceStatusService.LedPattern.entries.forEach { pattern ->
            DebugAction(pattern.name) { dispatch(SmpDeviceDebugAction.SetLed(pattern)) }
        }
    }
    DebugAction(DebugPanelStrings.simulateSmartButtonClick, DebugPanelTestIds.smpSimulateSingleClick) {
        dispatch(SmpDeviceDebugAction.SimulateSmartButtonSingleClick)
    }
    // Only the newest 20 log lines are shown; a shorter log is shown in full.
    state.diagnosticLog.takeLast(20).forEach { DebugInfo(it) }
}

@Composable
internal fun DebugPanelDebugShortcutsSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    DebugToggle(DebugPanelStrings.navOverlay, state.isNavDebugOverlayVisible, DebugPanelTestIds.navOverlay) {
        dispatch(DebugPanelAction.NavOverlayChanged(it))
    }
    // These shortcuts are offered only when SMP state is present.
    if (state.smp != null) {
        DebugAction(DebugPanelStrings.skipHardwareSetup, DebugPanelTestIds.skipHardwareSetup) { dispatch(DebugPanelAction.SkipHardwareSetup) }
        DebugAction(DebugPanelStrings.skipToWifiSetup, DebugPanelTestIds.skipToWifiSetup) { dispatch(DebugPanelAction.SkipToWifiSetup) }
        DebugAction(DebugPanelStrings.showQuestionnaire, DebugPanelTestIds.showQuestionnaire) { dispatch(DebugPanelAction.ShowQuestionnaire) }
    }
    DebugAction(DebugPanelStrings.showUpdatedBenefitSlider, DebugPanelTestIds.showUpdatedBenefitSlider) {
        dispatch(DebugPanelAction.ShowUpdatedBenefitSlider)
    }
    DebugAction(DebugPanelStrings.expirePaywallTimer, DebugPanelTestIds.expirePaywallTimer) { dispatch(DebugPanelAction.ExpirePaywallTimer) }
    DebugAction(DebugPanelStrings.resetPushPermissionPrompt, DebugPanelTestIds.resetPushPermissionPrompt) {
        dispatch(DebugPanelAction.ResetPushPermissionPrompt)
    }
    DebugAction(DebugPanelStrings.triggerAppRatingDialog, DebugPanelTestIds.triggerAppRatingDialog) {
        dispatch(DebugPanelAction.TriggerAppRatingDialog)
    }
    // A fixed hint under the rating-dialog button.
    DebugInfo(DebugPanelStrings.triggerAppRatingDialogHint)
}

@Composable
internal fun DebugPanelToastsSection(dispatch: (DebugPanelAction) -> Unit) {
    // Two buttons per severity, without and with a headline, so N severities give 2N buttons.
    ToastSeverity.entries.forEach { severity ->
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DebugAction(severity.name) { dispatch(DebugPanelAction.ShowToast(severity, withHeadline = false)) }
            DebugAction("${severity.name} + headline") { dispatch(DebugPanelAction.ShowToast(severity, withHeadline = true)) }
        }
    }
}

@Composable
internal fun DebugPanelAccountAuthSection(state: DebugPanelState) {
    // The test id lets UI tests read the login status.
    DebugInfo(if (state.auth.isLoggedIn) "Logged in" else "Logged out", DebugPanelTestIds.authStatus)
    // Each token is shown as id: value.
    state.auth.tokens.forEach { DebugInfo("${it.id}: ${it.value}") }
}

@Composable
internal fun DebugPanelProfilePreferencesSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    // The whole section state is printed through its toString, download status and edits included.
    DebugInfo(state.profilePreferencesState.toString(), DebugPanelTestIds.preferencesStatus)
    // These fields start empty and, since the remember key never changes, keep typed text until
    // they leave composition.
    DebugEditField("Level", "", DebugPanelTestIds.preferencesLevelField) { dispatch(DebugPanelAction.UpdateEditableLevel(it)) }
    DebugEditField("Preferred style", "", DebugPanelTestIds.preferencesPreferredStyleField) {
        dispatch(DebugPanelAction.UpdateEditablePreferredStyle(it))
    }
    DebugEditField("Initial lesson id", "", DebugPanelTestIds.preferencesInitialLessonIdField) {
        dispatch(DebugPanelAction.UpdateEditableInitialLessonId(it))
    }
    DebugEditField("Initial course id", "", DebugPanelTestIds.preferencesInitialCourseIdField) {
        dispatch(DebugPanelAction.UpdateEditableInitialCourseId(it))
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // PUT and DELETE only send actions; the view model reads the edited values that the fields
        // above set.
        DebugAction(DebugPanelStrings.sendPutRequest, DebugPanelTestIds.putPreferences) { dispatch(DebugPanelAction.PutProfilePreferences) }
        DebugAction(DebugPanelStrings.sendDeleteRequest, DebugPanelTestIds.deletePreferences) {
            dispatch(DebugPanelAction.DeleteProfilePreferences)
        }
        // Toggles the help state in the view model.
        DebugAction("?", DebugPanelTestIds.preferencesHelpToggle) { dispatch(DebugPanelAction.ToggleProfilePreferencesHelp) }
    }
}

@Composable
internal fun DebugPanelClearLearnerSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    // The label comes from state, so the view model can change it while clearing runs.
    DebugAction(state.clearLearnerButtonLabel, DebugPanelTestIds.clearLearner) { dispatch(DebugPanelAction.ClearLearnerProgress) }
    if (state.smp != null) {
        // Logout and simulated login exist only with SMP state present.
        DebugInfo(DebugPanelStrings.logoutRevokesSessionNote)
        DebugAction(DebugPanelStrings.logout, DebugPanelTestIds.logout) { dispatch(DebugPanelAction.SmpLogout) }
        // Apply sends two actions in order: the pasted text first, then LogIn.
        DebugEditField(DebugPanelStrings.simulateLogin, state.simulateLogin.pastedText, "debug.simulateLogin.field", DebugPanelStrings.simulateLoginApply) {
            dispatch(DebugPanelAction.SimulateLogin(SimulateLoginDebugAction.SetPastedText(it)))
            dispatch(DebugPanelAction.SimulateLogin(SimulateLoginDebugAction.LogIn))
        }
        // The status line is hidden while its label is empty.
        if (state.simulateLogin.statusLabel.isNotEmpty()) DebugInfo(state.simulateLogin.statusLabel)
    }
}

@Composable
internal fun DebugPanelStreaksSection(state: StreakDebugState, dispatch: (StreakDebugAction) -> Unit) {
    // Number fields drop input that is not an integer; timezone is sent as typed.
    DebugEditField("Streak length", state.streakLength.toString(), "debug.streak.length") { text ->
        text.toIntOrNull()?.let { dispatch(StreakDebugAction.SetLength(it)) }
    }
    DebugEditField("Freezes available", state.freezesAvailable.toString(), "debug.streak.freezes") { text ->
        text.toIntOrNull()?.let { dispatch(StreakDebugAction.SetFreezes(it)) }
    }
    DebugEditField("Timezone", state.timezone, "debug.streak.timezone") { dispatch(StreakDebugAction.SetTimezone(it)) }
    // The toggles send their new value at once, unlike the fields, which wait for Set.
    DebugToggle("Ending today", state.endingToday) { dispatch(StreakDebugAction.SetEndingToday(it)) }
    DebugToggle("Has higher record", state.hasHigherRecord) { dispatch(StreakDebugAction.SetHasHigherRecord(it)) }
    DebugInfo("Record: ${state.recordDays} days")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Both buttons are disabled while a submit is running, so requests do not overlap.
        DebugAction("Apply", enabled = !state.isSubmitting) { dispatch(StreakDebugAction.Submit) }
        DebugAction("Reset", enabled = !state.isSubmitting) { dispatch(StreakDebugAction.Reset) }
    }
    if (state.statusLabel.isNotEmpty()) DebugInfo(state.statusLabel)
}

@Composable
internal fun DebugPanelAchievementsSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    state.achievementCatalog.forEach { option ->
        DebugToggle("${option.id} ${option.title}", state.isAchievementSelected(option.id)) {
            dispatch(DebugPanelAction.ToggleAchievementSelection(option.id))
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The popup needs at least one selected achievement. Clear shows the count and is disabled
        // while a clear runs.
        DebugAction("Show popup", enabled = state.selectedAchievementCount > 0) { dispatch(DebugPanelAction.ShowSelectedAchievementPopup) }
        DebugAction("Clear (${state.selectedAchievementCount})", enabled = !state.isClearingAchievements) {
            dispatch(DebugPanelAction.ClearAchievements)
        }
    }
    // The clear status appears only once the view model sets a label.
    if (state.achievementsClearStatusLabel.isNotEmpty()) DebugInfo(state.achievementsClearStatusLabel)
}

@Composable
internal fun DebugPanelActivityStatsSection(state: TelemetryStatsDebugState, dispatch: (TelemetryStatsDebugAction) -> Unit) {
    // One press sends up to two actions: SetCustomMinutes when the text is an integer, then
    // ApplyCustom.
    DebugEditField("Custom minutes", state.customMinutes.toString(), "debug.activityStats.minutes", "Apply") { text ->
        text.toIntOrNull()?.let { dispatch(TelemetryStatsDebugAction.SetCustomMinutes(it)) }
        dispatch(TelemetryStatsDebugAction.ApplyCustom)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // These two buttons dispatch without taking any state input.
        DebugAction("Fake fetch error") { dispatch(TelemetryStatsDebugAction.FakeFetchError) }
        DebugAction("Clear override") { dispatch(TelemetryStatsDebugAction.ClearOverride) }
    }
    if (state.statusLabel.isNotEmpty()) DebugInfo(state.statusLabel)
}

@Composable
internal fun DebugPanelExperimentsSection(experiments: ExperimentsState) {
    // Success is printed one line per entry, so a=1 and b=2 become "a: 1" and "b: 2" on separate
    // lines. Error shows its message, and any other state falls back to toString.
    val text = when (experiments) {
        is ExperimentsState.Success -> experiments.data.entries.joinToString("\n") { "${it.key}: ${it.value}" }
        is ExperimentsState.Error -> "Error: ${experiments.error.message}"
        else -> experiments.toString()
    }
    DebugInfo(text, DebugPanelTestIds.experimentsStatus)
}

@Composable
internal fun DebugPanelDebugModeSection(state: DebugPanelState, dispatch: (DebugPanelAction) -> Unit) {
    // Each toggle sends only its new value; the view model applies it.
    DebugToggle(DebugPanelStrings.debugMode, state.isDebugMode, DebugPanelTestIds.debugMode) { dispatch(DebugPanelAction.SetDebugMode(it)) }
    DebugToggle(DebugPanelStrings.premiumUser, state.isPremium, DebugPanelTestIds.premium) { dispatch(DebugPanelAction.SetPremium(it)) }
    DebugToggle(DebugPanelStrings.fakeSubscriptionStore, state.usesFakeSubscriptionStore, DebugPanelTestIds.fakeSubscriptionStore) {
        dispatch(DebugPanelAction.SetFakeSubscriptionStore(it))
    }
}

@Composable
internal fun DebugPanelCrashSection(dispatch: (DebugPanelAction) -> Unit) {
    // Crash buttons are grouped by where the crash starts, each group under an info label.
    DebugInfo(DebugPanelStrings.crashGroupPlatformAndroid)
    DebugAction(DebugPanelStrings.crashUncaughtException, DebugPanelTestIds.crashUncaughtException, onClick = SimulateUncaughtException)
    DebugAction(DebugPanelStrings.crashNullPointerException, DebugPanelTestIds.crashNullPointerException, onClick = SimulateNullPointerException)
    DebugAction(DebugPanelStrings.crashStackOverflow, DebugPanelTestIds.crashStackOverflow, onClick = SimulateStackOverflow)
    DebugInfo(DebugPanelStrings.crashGroupKmp)
    // The KMP crashes call KmpCrashUtil directly, while the JS one goes through the view model as
    // an action.
    DebugAction(DebugPanelStrings.crashKmpThrow, DebugPanelTestIds.crashKmpThrow) { KmpCrashUtil.simulateUncaughtThrow() }
    DebugAction(DebugPanelStrings.crashKmpNonFatal, DebugPanelTestIds.crashKmpNonFatal) { KmpCrashUtil.simulateNonFatal() }
    DebugInfo(DebugPanelStrings.crashGroupJs)
    DebugAction(DebugPanelStrings.crashJsFatal, DebugPanelTestIds.crashJsFatal) { dispatch(DebugPanelAction.SimulateJsFatal) }
    DebugInfo(DebugPanelStrings.crashGroupLegacy)
    DebugAction(DebugPanelStrings.crashKmpNonFatal, DebugPanelTestIds.crashNonFatal, onClick = SimulateLegacyNonFatalAction)
}

// --- crash simulations (debug only) ---

internal fun simulateUncaughtException(): Nothing =
    throw RuntimeException("Simulated crash: uncaught exception from the debug panel")

/**
 * Declared nullable and set to null so that !! throws NullPointerException.
 */
internal fun simulateNullPointerException() {
    val value: String? = null
    value!!.length
}

internal fun simulateStackOverflow() {
    // Nothing ends the recursion, and each call waits on the next, so the stack fills until a
    // StackOverflowError is thrown.
    fun recurse(depth: Int): Int = recurse(depth + 1) + 1
    recurse(0)
}

/** Reports a non-fatal through the trainer's logger, which forwards errors to crash reporting. */
internal fun simulateLegacyNonFatal() {
    // Logged, not thrown, so the app keeps running.
    SLog.e("DebugPanel", RuntimeException("Simulated legacy non-fatal from the debug panel"))
}
