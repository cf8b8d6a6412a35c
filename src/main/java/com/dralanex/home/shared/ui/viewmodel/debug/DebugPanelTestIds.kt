/*
 * Supplies fixed identifier strings for the debug panel's controls, fields and status readouts,
 * plus functions that build identifiers for repeated or enum-driven elements. Each function
 * appends an enum constant's name or a caller-supplied value to a fixed dotted prefix, so the
 * result depends only on its argument and no state is shared. Identifiers built from enum names
 * change whenever a constant is renamed, and any code matching on these strings must change with
 * them.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.feature.telemetrystats.ActivityStatsEmptyStateOverride
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.smp.SMPDeviceOnlineOverride
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOverride
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

/**
 * Suppresses the static-analysis warning about the function count, which comes from the many
 * identifier builders below.
 */
@Suppress("TooManyFunctions")
object DebugPanelTestIds {
    /**
     * This is the one identifier here that uses hyphens instead of dotted segments.
     */
    val panelButton = "debug-panel-open-close-button"
    /**
     * The label read while the panel is open names the closing action; the closed-state label
     * names the opening action.
     */
    val panelButtonLabelOpen = "Close debug panel"
    val panelButtonLabelClosed = "Open debug panel"

    /**
     * Values do not follow the property names (unlockPinPad maps to a "prompt" id and
     * unlockPinKeys to "pin.pad"), so callers should reference the properties rather than rebuild
     * the strings.
     */
    val unlockArea = "debug.unlock.area"
    val unlockPinPad = "debug.unlock.prompt"
    val unlockPinKeys = "debug.unlock.pin.pad"
    val unlockPinKeysDismiss = "debug.unlock.prompt.dismiss"

    /**
     * Switch identifiers share the "debug.toggle." prefix; the one-shot actions from
     * skipHardwareSetup onward do not.
     */
    val useTrainerMock = "debug.toggle.useTrainerMock"
    val generateMidiSound = "debug.toggle.generateMidiSound"
    val loopImprovements = "debug.toggle.loopImprovements"
    val alwaysRecordTrainer = "debug.toggle.alwaysRecordTrainer"
    val showContentId = "debug.toggle.showContentId"
    val stressTest = "debug.toggle.stressTest"
    val premium = "debug.toggle.premium"
    val fakeSubscriptionStore = "debug.toggle.fakeSubscriptionStore"
    val debugMode = "debug.toggle.debugMode"
    val navOverlay = "debug.toggle.navOverlay"
    val sandbox = "debug.toggle.sandbox"
    val releaseTagUpdater = "debug.toggle.releaseTagUpdater"
    val skipHardwareSetup = "debug.skipHardwareSetup"
    val skipToWifiSetup = "debug.skipToWifiSetup"
    val showQuestionnaire = "debug.showQuestionnaire"
    val showUpdatedBenefitSlider = "debug.showUpdatedBenefitSlider"
    val expirePaywallTimer = "debug.expirePaywallTimer"
    val resetPushPermissionPrompt = "debug.resetPushPermissionPrompt"
    val triggerAppRatingDialog = "debug.triggerAppRatingDialog"
    val smpConnectBt = "debug.smp.connectBt"
    val smpConnectCable = "debug.smp.connectCable"
    val smpSimulateSingleClick = "debug.smp.simulateSingleClick"
    val clearLearner = "debug.clearLearner"
    val deletePreferences = "debug.preferences.delete"
    val releaseTagPending = "debug.releaseTag.pending"
    val putPreferences = "debug.preferences.put"
    val logout = "debug.logout"
    val releasesReload = "debug.releases.reload"
    val releasesToggle = "debug.releases.toggle"
    val preferencesHelpToggle = "debug.preferences.help.toggle"
    val smpFetchDeviceList = "debug.smp.fetchDeviceList"

    /**
     * Crash triggers share the "debug.crash." prefix, one per kind of failure the panel can raise.
     */
    val crashFatal = "debug.crash.fatal"
    val crashNonFatal = "debug.crash.nonFatal"
    val crashUncaughtException = "debug.crash.uncaughtException"
    val crashBadMemoryAccess = "debug.crash.badMemoryAccess"
    val crashNullPointerException = "debug.crash.nullPointerException"
    val crashStackOverflow = "debug.crash.stackOverflow"
    val crashKmpThrow = "debug.crash.kmpThrow"
    val crashKmpNonFatal = "debug.crash.kmpNonFatal"
    val crashJsFatal = "debug.crash.jsFatal"
    val crashNative = "debug.crash.native"

    /**
     * Text-entry identifiers end in ".field", which keeps them apart from the status and help
     * identifiers that share their prefixes.
     */
    val freddieReleaseTagField = "debug.content.releaseTag.field"
    val baseUrlField = "debug.environment.baseUrl.field"
    val releaseTagPeriodField = "debug.releaseTag.period.field"
    val preferencesLevelField = "debug.preferences.level.field"
    val preferencesPreferredStyleField = "debug.preferences.preferredStyle.field"
    val preferencesInitialLessonIdField = "debug.preferences.initialLessonId.field"
    val preferencesInitialCourseIdField = "debug.preferences.initialCourseId.field"
    val preferencesHelp = "debug.preferences.help"
    val preferencesStatus = "debug.preferences.status"
    val preferencesUnavailable = "debug.preferences.unavailable"

    val experimentsStatus = "debug.experiments.status"
    val authStatus = "debug.auth.status"
    val authUserId = "debug.auth.userId"

    val smpSessionSummary = "debug.smp.sessionSummary"
    val smpDiagnosticLog = "debug.smp.diagnosticLog"

    val achievementsEmpty = "debug.achievement.empty"
    val simulateLoginCopy = "debug.simulateLogin.copy"
    val simulateLoginInput = "debug.simulateLogin.input"
    val simulateLoginApply = "debug.simulateLogin.apply"
    val simulateLoginStatus = "debug.simulateLogin.status"

    /**
     * Each counter has a decrement, an increment and a value identifier under one prefix, and the
     * same pattern repeats for freezes and the custom activity-stats count.
     */
    val streakLengthDec = "debug.streak.length.dec"
    val streakLengthInc = "debug.streak.length.inc"
    val streakLengthValue = "debug.streak.length.value"
    val streakFreezesDec = "debug.streak.freezes.dec"
    val streakFreezesInc = "debug.streak.freezes.inc"
    val streakFreezesValue = "debug.streak.freezes.value"
    val streakBelowRecord = "debug.streak.belowRecord"
    val streakEndingToday = "debug.streak.endingToday"
    val streakTimezoneField = "debug.streak.tz.field"
    val streakPreview = "debug.streak.preview"
    val streakSubmit = "debug.streak.submit"
    val streakReset = "debug.streak.reset"
    val streakStatus = "debug.streak.status"

    val achievementsShow = "debug.achievement.show"
    val achievementsClear = "debug.achievement.clear"
    val achievementsClearStatus = "debug.achievement.clear.status"

    val activityStatsCustomDec = "debug.activityStats.custom.dec"
    val activityStatsCustomInc = "debug.activityStats.custom.inc"
    val activityStatsCustomValue = "debug.activityStats.custom.value"
    val activityStatsApplyCustom = "debug.activityStats.custom.apply"
    val activityStatsClear = "debug.activityStats.clear"
    val activityStatsFakeError = "debug.activityStats.fakeError"
    val activityStatsStatus = "debug.activityStats.status"

    /**
     * Uses the enum constant's name as it is, so a constant Foo yields "debug.tab.Foo"; the
     * builders down to trainerInputDevice work the same way with their own prefixes.
     */
    fun tab(tab: DebugTab) = "debug.tab.${tab.name}"

    fun section(section: DebugSection) = "debug.section.${section.name}"

    fun toast(severity: ToastSeverity) = "debug.toast.${severity.name}"

    fun smpLed(pattern: SMPDeviceStatusService.LedPattern) = "debug.smp.led.${pattern.name}"

    fun environment(value: AppConfigRepository.Environment) = "debug.environment.${value.name}"

    fun productFlavor(value: AppConfigRepository.ProductFlavor) = "debug.productFlavor.${value.name}"

    fun trainerInputDevice(value: TrainerInputDeviceType) = "debug.trainer.inputDevice.${value.name}"

    /**
     * The tag is inserted without escaping, so a tag "1.2" gives "debug.releases.item.1.2", which
     * has more dotted segments than the prefix alone suggests.
     */
    fun release(releaseTag: String) = "debug.releases.item.$releaseTag"

    fun experiment(key: String) = "debug.experiments.value.$key"

    /**
     * The digit is not range-checked: 7 yields "debug.unlock.pin.digit.7" and -3 yields
     * "debug.unlock.pin.digit.-3".
     */
    fun unlockPinDigit(digit: Int) = "debug.unlock.pin.digit.$digit"

    fun authCopyToken(id: String) = "debug.auth.copy.$id"

    /**
     * Shares the "debug.streak.length." prefix with the dec, inc and value identifiers; 30 yields
     * "debug.streak.length.30", which cannot collide with those non-numeric suffixes.
     */
    fun streakLengthPreset(days: Int) = "debug.streak.length.$days"

    fun streakDay(index: Int) = "debug.streak.day.$index"

    /**
     * The zone string is used verbatim, so "Europe/Berlin" yields "debug.streak.tz.Europe/Berlin",
     * slash included.
     */
    fun streakTimezone(tz: String) = "debug.streak.tz.$tz"

    fun achievementOption(id: Int) = "debug.achievement.option.$id"

    fun activityStatsPreset(key: String) = "debug.activityStats.preset.$key"

    /**
     * Like the other enum-based builders, these three produce one identifier per override constant
     * by appending its name.
     */
    fun activityStatsEmptyState(value: ActivityStatsEmptyStateOverride) =
        "debug.activityStats.emptyState.${value.name}"

    fun activityStatsOptOut(value: TelemetryOptOutOverride) =
        "debug.activityStats.optOut.${value.name}"

    fun pianoWifiStatus(value: SMPDeviceOnlineOverride) =
        "debug.smp.pianoWifiStatus.${value.name}"
}
