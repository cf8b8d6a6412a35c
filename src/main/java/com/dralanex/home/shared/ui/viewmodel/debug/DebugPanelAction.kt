package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.api.content.ContentModel
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.appConfig.ExperimentsState
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

/**
 * Actions that can be dispatched from the debug panel.
 */
sealed class DebugPanelAction {
    /**
     * Triggers initial view setup.
     */
    data object ViewAppeared : DebugPanelAction()

    /**
     * Toggles whether the releases list is expanded.
     */
    data object ToggleReleasesExpanded : DebugPanelAction()

    /**
     * Updates SMP auth debug state.
     */
    data class AuthChanged(val auth: DebugAuthViewState) : DebugPanelAction()

    /**
     * Updates the available achievement catalog.
     */
    data class AchievementCatalogLoaded(
        val achievements: List<DebugAchievementOption>,
    ) : DebugPanelAction()

    /**
     * Toggles selection of one achievement id.
     */
    data class ToggleAchievementSelection(
        val achievementId: Int,
    ) : DebugPanelAction()

    /**
     * Updates fake subscription store debug flag.
     */
    data class FakeSubscriptionStoreChanged(
        val on: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates premium toggle debug flag.
     */
    data class PremiumChanged(
        val on: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates the selected environment.
     */
    data class EnvironmentChanged(
        val environment: AppConfigRepository.Environment,
    ) : DebugPanelAction()

    /**
     * Updates base URL text field.
     */
    data class BaseUrlChanged(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates sandbox mode state.
     */
    data class SandboxChanged(
        val isSandbox: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates content id display preference.
     */
    data class ShowContentIdChanged(
        val on: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates freddie release tag text.
     */
    data class FreddieReleaseTagChanged(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates enabled experiments in debug panel.
     */
    data class ExperimentsChanged(
        val experiments: ExperimentsState,
    ) : DebugPanelAction()

    /**
     * Updates the clear learner button label.
     */
    data class ClearLearnerButtonLabelChanged(
        val label: String,
    ) : DebugPanelAction()

    /**
     * Replaces downloaded profile preferences state.
     */
    data class ProfilePreferencesDownloadedChanged(
        val downloaded: ProfilePreferencesState.DownloadedPreferences,
    ) : DebugPanelAction()

    /**
     * Replaces the loaded release tags.
     */
    data class ReleasesLoaded(
        val releases: List<ContentModel.ReleaseTags>,
    ) : DebugPanelAction()

    /**
     * Updates current selected release tag.
     */
    data class SetCurrentRelease(
        val release: ContentModel.ReleaseTags,
    ) : DebugPanelAction()

    /**
     * Updates product flavor.
     */
    data class ProductFlavorChanged(
        val productFlavor: AppConfigRepository.ProductFlavor,
    ) : DebugPanelAction()

    /**
     * Updates release-tag updater enabled flag.
     */
    data class ReleaseTagUpdaterEnabledChanged(
        val enabled: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates release-tag updater interval.
     */
    data class ReleaseTagUpdatePeriodChanged(
        val value: Int,
    ) : DebugPanelAction()

    /**
     * Updates debug-mode toggle.
     */
    data class DebugModeChanged(
        val on: Boolean,
    ) : DebugPanelAction()

    /**
     * Updates navigation overlay toggle.
     */
    data class NavOverlayChanged(
        val on: Boolean,
    ) : DebugPanelAction()

    /**
     * Turns the navigation debug overlay on or off.
     */
    data class SetNavOverlay(val on: Boolean) : DebugPanelAction()

    /**
     * Updates editable learner course id.
     */
    data class UpdateEditableInitialCourseId(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates editable learner initial lesson id.
     */
    data class UpdateEditableInitialLessonId(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates editable learner level.
     */
    data class UpdateEditableLevel(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates editable learner preferred style.
     */
    data class UpdateEditablePreferredStyle(
        val value: String,
    ) : DebugPanelAction()

    /**
     * Updates the available learner styles.
     */
    data class AvailableLearnerStylesLoaded(
        val styles: List<String>,
    ) : DebugPanelAction()

    /**
     * Shows a toast preview.
     */
    data class ShowToast(
        val severity: ToastSeverity,
        val withHeadline: Boolean,
    ) : DebugPanelAction()

    /**
     * Triggers the app rating dialog.
     */
    data object TriggerAppRatingDialog : DebugPanelAction()

    /**
     * Expires the paywall timer.
     */
    data object ExpirePaywallTimer : DebugPanelAction()

    /**
     * Shows questionnaire.
     */
    data object ShowQuestionnaire : DebugPanelAction()

    /**
     * Shows updated benefit slider.
     */
    data object ShowUpdatedBenefitSlider : DebugPanelAction()

    /**
     * Resets push permission prompt state.
     */
    data object ResetPushPermissionPrompt : DebugPanelAction()

    /**
     * Set base url
     */
    data class SetBaseUrl(val value: String) : DebugPanelAction()

    /**
     * Toggle fake subscription store
     */
    data class SetFakeSubscriptionStore(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle fake premium
     */
    data class SetPremium(val on: Boolean) : DebugPanelAction()

    /**
     * Set freddie release tag
     */
    data class SetFreddieReleaseTag(val value: String) : DebugPanelAction()

    /**
     * Set how often periodic checker should check update
     */
    data class SetReleaseTagUpdatePeriod(val value: Int) : DebugPanelAction()

    /**
     * Loads all known release tags
     */
    data object LoadReleases : DebugPanelAction()

    /**
     * Toggles release tag updater
     */
    data class SetReleaseTagUpdateEnabled(val enabled: Boolean) : DebugPanelAction()

    /**
     * Toggle sandbox mode
     */
    data class SetSandboxMode(val isSandbox: Boolean) : DebugPanelAction()

    /**
     * Set app environment
     */
    data class SetEnvironment(val environment: AppConfigRepository.Environment) : DebugPanelAction()

    /**
     * Set which flavour of product we use
     */
    data class SetProductFlavor(val productFlavor: AppConfigRepository.ProductFlavor) : DebugPanelAction()

    /**
     * Toggle usage of trainer mock
     */
    data class SetUseTrainerMock(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle midi sound generation
     */
    data class SetGenerateMidiSound(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle showing content ids
     */
    data class SetShowContentId(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle stress test
     */
    data class SetStressTest(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle using recording mode always
     */
    data class SetAlwaysRecordTrainer(val on: Boolean) : DebugPanelAction()

    /**
     * Toggle loop improvements
     */
    data class SetLoopImprovements(val on: Boolean) : DebugPanelAction()

    /**
     * Simulated login debug action
     */
    data class SimulateLogin(val action: SimulateLoginDebugAction) : DebugPanelAction()

    /**
     * Simulates a fatal JS error
     */
    data object SimulateJsFatal : DebugPanelAction()

    /**
     * Deletes stored profile preferences
     */
    data object DeleteProfilePreferences : DebugPanelAction()

    /**
     * Puts profile preferences
     */
    data object PutProfilePreferences : DebugPanelAction()

    /**
     * Toggles expandable explanation for profile preferences actions
     */
    data object ToggleProfilePreferencesHelp : DebugPanelAction()

    /**
     * Logs out of SMP
     * */
    data object SmpLogout : DebugPanelAction()

    /**
     * Clear all learner progress
     */
    data object ClearLearnerProgress : DebugPanelAction()

    /**
     * Clears achievements.
     */
    data object ClearAchievements : DebugPanelAction()

    /**
     * Telemetry stats debug action
     */
    data class TelemetryStats(val action: TelemetryStatsDebugAction) : DebugPanelAction()

    /**
     * Streak debug action
     */
    data class Streak(val action: StreakDebugAction) : DebugPanelAction()

    /**
     * Shows the popup of the selected achievement.
     */
    data object ShowSelectedAchievementPopup : DebugPanelAction()

    /**
     * Skips to Wi-Fi setup.
     */
    data object SkipToWifiSetup : DebugPanelAction()

    /**
     * Forces skipping hardware setup step.
     */
    data object SkipHardwareSetup : DebugPanelAction()

    /**
     * SMP device debug action
     */
    data class SmpDevice(val action: SmpDeviceDebugAction) : DebugPanelAction()

    /**Changes device type**/
    data class SetInputDeviceType(val inputDeviceType: TrainerInputDeviceType) : DebugPanelAction()

    /**Set debug mode
     */
    data class SetDebugMode(val on: Boolean) : DebugPanelAction()

    /**
     * Reports the result of clearing achievements.
     */
    data class AchievementsClearFinished(
        val success: Boolean,
        val label: String
    ) : DebugPanelAction()
}
