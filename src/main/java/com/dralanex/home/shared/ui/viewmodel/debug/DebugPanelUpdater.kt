/*
 * Reduces debug panel actions to a new DebugPanelState plus a list of DebugPanelEffect, which
 * carry the work that happens outside the reducer. Most "Set" and trigger actions only emit an
 * Apply, Persist or command effect, and most "Changed" or "Loaded" actions only write a reported
 * value into state. A few actions do both, such as the trainer toggles and the clear and
 * profile-preference commands. The streak, simulated-login, SMP device and telemetry-stats
 * sub-panels are passed to their own updaters: their slice of state is copied back and their
 * effects are wrapped in the matching outer effect. The top-level helper functions run inside the
 * same UpdateScope, so their update and emit calls add to the same result as the main block.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.platform.updaterDsl
import com.dralanex.home.shared.platform.UpdateScope

/**
 * Implements Updater by forwarding to a reducer built with updaterDsl, so callers see one function
 * from (state, action) to (state, effects).
 */
class DebugPanelUpdater :
    Updater<DebugPanelState, DebugPanelAction, DebugPanelEffect> {

    /**
     * Built once per instance. The lambda runs with an UpdateScope receiver, which is where update
     * and emit come from. Every branch of the when either changes state, emits effects, does both,
     * or hands off to a helper.
     */
    private val delegate = updaterDsl<DebugPanelState, DebugPanelAction, DebugPanelEffect> {
        state: DebugPanelState,
        action: DebugPanelAction,
        ->
        when (action) {
            is DebugPanelAction.ViewAppeared -> {
                // These three loads are requested every time the view appears. The streak and
                // achievement loads below are requested only when state.shows reports that their
                // section is visible, so hidden sections cost nothing.
                emit(DebugPanelEffect.LoadReleases)
                emit(DebugPanelEffect.LoadInitialProfilePreferences)
                emit(DebugPanelEffect.LoadAvailableLearnerStyles)
                if (state.shows(DebugSection.STREAKS)) {
                    emit(DebugPanelEffect.Streak(StreakDebugEffect.LoadCurrentStreak))
                }
                if (state.shows(DebugSection.ACHIEVEMENTS)) {
                    emit(DebugPanelEffect.LoadAchievementCatalog)
                }
            }

            // One-to-one triggers: each action becomes the effect of the same name, and state is
            // left untouched.
            DebugPanelAction.SkipHardwareSetup -> emit(DebugPanelEffect.SkipHardwareSetup)
            DebugPanelAction.SkipToWifiSetup -> emit(DebugPanelEffect.SkipToWifiSetup)
            DebugPanelAction.ShowQuestionnaire -> emit(DebugPanelEffect.ShowQuestionnaire)
            DebugPanelAction.ShowUpdatedBenefitSlider -> emit(DebugPanelEffect.ShowUpdatedBenefitSlider)
            DebugPanelAction.SimulateJsFatal -> emit(DebugPanelEffect.SimulateJsFatal)
            DebugPanelAction.ExpirePaywallTimer -> emit(DebugPanelEffect.ExpirePaywallTimer)

            // Achievements
            is DebugPanelAction.ToggleAchievementSelection -> {
                // Toggles membership of the id. For example, with {a, b} selected, toggling b
                // gives {a} and toggling c gives {a, b, c}. Because an id is added only when it is
                // absent, an id cannot appear twice.
                val nextIds = if (action.achievementId in state.selectedAchievementIds) {
                    state.selectedAchievementIds - action.achievementId
                } else {
                    state.selectedAchievementIds + action.achievementId
                }
                update(state.copy(selectedAchievementIds = nextIds))
            }
            DebugPanelAction.ShowSelectedAchievementPopup -> {
                // An empty selection emits nothing. The ids are sorted before being sent, so a
                // selection of [c, a] produces a popup for [a, c]; sorted() needs the id type to
                // be Comparable.
                if (state.selectedAchievementIds.isNotEmpty()) {
                    emit(DebugPanelEffect.ShowAchievementPopup(state.selectedAchievementIds.sorted()))
                }
            }
            DebugPanelAction.ClearAchievements -> {
                // The guard stops a repeated request from emitting a second ClearAchievements
                // while isClearingAchievements is set.
                if (!state.isClearingAchievements) {
                    // The status becomes InProgress with the clearing label before the effect is
                    // emitted, so the label can show while the clear runs.
                    update(
                        state.copy(
                            achievementsClearStatusKind = AchievementsClearStatusKind.InProgress,
                            achievementsClearStatusLabel = DebugPanelStrings.achievementsClearing,
                        ),
                    )
                    // The outcome comes back as AchievementsClearFinished. That action sets the
                    // status to Success or Failure according to action.success and takes its label
                    // from the action.
                    emit(DebugPanelEffect.ClearAchievements)
                }
            }
            is DebugPanelAction.AchievementsClearFinished -> update(
                state.copy(
                    achievementsClearStatusKind = if (action.success) AchievementsClearStatusKind.Success
                    else AchievementsClearStatusKind.Failure,
                    achievementsClearStatusLabel = action.label,
                ),
            )
            is DebugPanelAction.AchievementCatalogLoaded -> {
                // The loaded catalog replaces the previous one as a whole; entries are not merged.
                update(state.copy(achievementCatalog = action.achievements))
            }

            // Prompts and toasts
            DebugPanelAction.ResetPushPermissionPrompt ->
                emit(DebugPanelEffect.ResetPushPermissionPrompt)
            // Like the prompt reset above, this only emits an effect and does not touch state.
            DebugPanelAction.TriggerAppRatingDialog ->
                emit(DebugPanelEffect.TriggerAppRatingDialog)
            is DebugPanelAction.ShowToast -> emit(
                DebugPanelEffect.ShowToast(action.severity, action.withHeadline),
            )

            // Releases section
            DebugPanelAction.ToggleReleasesExpanded -> update(
                state.copy(nav = state.nav.copy(releasesExpanded = !state.nav.releasesExpanded)),
            )
            is DebugPanelAction.ReleasesLoaded,
            is DebugPanelAction.BaseUrlChanged,
            is DebugPanelAction.FreddieReleaseTagChanged,
            is DebugPanelAction.ReleaseTagUpdaterEnabledChanged,
            is DebugPanelAction.ReleaseTagUpdatePeriodChanged,
            is DebugPanelAction.EnvironmentChanged,
            is DebugPanelAction.ProductFlavorChanged,
            is DebugPanelAction.SandboxChanged,
            -> updateContent(state, action)

            is DebugPanelAction.SetBaseUrl,
            is DebugPanelAction.SetFreddieReleaseTag,
            is DebugPanelAction.SetReleaseTagUpdatePeriod,
            is DebugPanelAction.SetReleaseTagUpdateEnabled,
            is DebugPanelAction.SetCurrentRelease,
            is DebugPanelAction.SetEnvironment,
            is DebugPanelAction.SetProductFlavor,
            is DebugPanelAction.SetSandboxMode,
            is DebugPanelAction.LoadReleases,
            -> updateContent(state, action)

            // Trainer features
            is DebugPanelAction.SetUseTrainerMock -> {
                // Unlike the settings toggles below, the trainer toggles write the new value into
                // state at once and also emit the Apply effect with the same value. No later
                // "Changed" action is needed for the panel to reflect them.
                update(state.copy(useTrainerMock = action.on))
                emit(DebugPanelEffect.ApplyUseTrainerMock(action.on))
            }
            is DebugPanelAction.SetGenerateMidiSound -> {
                update(state.copy(generateMidiSound = action.on))
                emit(DebugPanelEffect.ApplyGenerateMidiSound(action.on))
            }
            is DebugPanelAction.SetLoopImprovements -> {
                // The state field here is loopImprovementsOverride, not a field named after the
                // action.
                update(state.copy(loopImprovementsOverride = action.on))
                emit(DebugPanelEffect.ApplyLoopImprovements(action.on))
            }
            is DebugPanelAction.SetAlwaysRecordTrainer -> {
                update(state.copy(alwaysRecordTrainer = action.on))
                emit(DebugPanelEffect.ApplyAlwaysRecordTrainer(action.on))
            }
            is DebugPanelAction.SetStressTest -> {
                update(state.copy(isStressTestEnabled = action.on))
                emit(DebugPanelEffect.ApplyStressTest(action.on))
            }

            // Settings toggles
            is DebugPanelAction.SetShowContentId -> emit(
                DebugPanelEffect.ApplyShowContentId(action.on),
            )
            is DebugPanelAction.SetPremium -> emit(
                DebugPanelEffect.ApplyPremium(action.on),
            )
            is DebugPanelAction.SetFakeSubscriptionStore -> emit(
                DebugPanelEffect.ApplyFakeSubscriptionStore(action.on),
            )
            is DebugPanelAction.SetDebugMode -> emit(
                DebugPanelEffect.ApplyDebugMode(action.on),
            )
            is DebugPanelAction.SetNavOverlay -> emit(
                DebugPanelEffect.ApplyNavOverlay(action.on),
            )

            // Settings values reported back into the state
            is DebugPanelAction.ShowContentIdChanged -> update(
                state.copy(showContentId = action.on),
            )
            is DebugPanelAction.PremiumChanged -> update(
                state.copy(isPremium = action.on),
            )
            is DebugPanelAction.FakeSubscriptionStoreChanged -> update(
                state.copy(usesFakeSubscriptionStore = action.on),
            )
            is DebugPanelAction.DebugModeChanged -> update(
                state.copy(isDebugMode = action.on),
            )
            is DebugPanelAction.NavOverlayChanged -> update(
                state.copy(isNavDebugOverlayVisible = action.on),
            )

            is DebugPanelAction.SetInputDeviceType -> updateTrainer(state, action)

            // Account and profile preferences
            DebugPanelAction.ClearLearnerProgress,
            DebugPanelAction.DeleteProfilePreferences,
            DebugPanelAction.PutProfilePreferences,
            is DebugPanelAction.UpdateEditableLevel,
            is DebugPanelAction.UpdateEditablePreferredStyle,
            is DebugPanelAction.UpdateEditableInitialLessonId,
            is DebugPanelAction.UpdateEditableInitialCourseId,
            DebugPanelAction.ToggleProfilePreferencesHelp,
            DebugPanelAction.SmpLogout,
            is DebugPanelAction.AuthChanged,
            is DebugPanelAction.AvailableLearnerStylesLoaded,
            is DebugPanelAction.ProfilePreferencesDownloadedChanged,
            is DebugPanelAction.ClearLearnerButtonLabelChanged,
            -> updateAccount(state, action)

            is DebugPanelAction.ExperimentsChanged -> update(
                state.copy(experiments = action.experiments),
            )

            is DebugPanelAction.Streak -> {
                // streakUpdater gets only the streak slice and the inner action. Its new slice is
                // copied back into the panel state, and each of its effects is wrapped in
                // DebugPanelEffect.Streak so the outer effect handling can route it back to streak
                // code.
                val (s, effects) = streakUpdater(state.streak, action.action)
                update(state.copy(streak = s))
                effects.forEach { emit(DebugPanelEffect.Streak(it)) }
            }
            is DebugPanelAction.SimulateLogin -> {
                // The same pattern as the streak branch, applied to the simulateLogin slice and
                // wrapped in DebugPanelEffect.SimulateLogin.
                val (s, effects) = simulateLoginDebugUpdater(state.simulateLogin, action.action)
                update(state.copy(simulateLogin = s))
                effects.forEach { emit(DebugPanelEffect.SimulateLogin(it)) }
            }
            is DebugPanelAction.SmpDevice -> {
                // ignored when there is no SMP state
                val smp = state.smp ?: return@updaterDsl
                // getSmpDeviceDebugUpdater() is called again on every action to obtain the
                // updater, which is then invoked with the device slice. The early return above
                // leaves the lambda before any update or emit runs.
                val (s, effects) = getSmpDeviceDebugUpdater()(smp.device, action.action)
                // Only the device part of smp is replaced, so telemetryStats is carried over
                // unchanged.
                update(state.copy(smp = smp.copy(device = s)))
                effects.forEach { emit(DebugPanelEffect.SmpDevice(it)) }
            }
            is DebugPanelAction.TelemetryStats -> {
                // ignored when there is no SMP state
                val smp = state.smp ?: return@updaterDsl
                // Mirrors the SMP device branch, but for the telemetryStats part. The device part
                // is kept by the copy below.
                val (s, effects) = telemetryStatsDebugUpdater(smp.telemetryStats, action.action)
                update(state.copy(smp = smp.copy(telemetryStats = s)))
                effects.forEach { emit(DebugPanelEffect.TelemetryStats(it)) }
            }
        }
    }

    /**
     * The entry point callers use. It returns the next state together with the effects gathered
     * while handling this single action.
     */
    override fun invoke(
        state: DebugPanelState,
        action: DebugPanelAction,
    ): Pair<DebugPanelState, List<DebugPanelEffect>> = delegate(state, action)
}

/**
 * Handles the release and content actions that the main when routes here. The Set actions and
 * LoadReleases only emit effects and leave state alone. The Changed actions and ReleasesLoaded
 * only copy their value into the matching state field. A Set action therefore shows up in state
 * only when a matching Changed action is dispatched. Any other action falls through to the else
 * branch and does nothing.
 */
internal fun UpdateScope<DebugPanelState, DebugPanelAction, DebugPanelEffect>.updateContent(
    state: DebugPanelState,
    action: DebugPanelAction,
) {
    when (action) {
        is DebugPanelAction.LoadReleases -> emit(DebugPanelEffect.LoadReleases)
        is DebugPanelAction.SetFreddieReleaseTag -> {
            // The release tag, base URL, update period, updater flag and product flavor produce
            // Persist effects. The current release, environment and sandbox mode produce Apply
            // effects instead.
            emit(DebugPanelEffect.PersistFreddieReleaseTag(action.value))
        }

        is DebugPanelAction.SetBaseUrl -> emit(DebugPanelEffect.PersistBaseUrl(action.value))

        is DebugPanelAction.SetReleaseTagUpdatePeriod -> {
            emit(DebugPanelEffect.PersistReleaseTagUpdatePeriod(action.value))
        }

        is DebugPanelAction.SetReleaseTagUpdateEnabled -> {
            emit(DebugPanelEffect.PersistReleaseTagUpdaterEnabled(action.enabled))
        }

        is DebugPanelAction.SetCurrentRelease -> {
            // The release is handed over as is. The panel's releases list is updated only by
            // ReleasesLoaded.
            emit(DebugPanelEffect.ApplyCurrentRelease(action.release))
        }

        is DebugPanelAction.SetProductFlavor -> {
            emit(DebugPanelEffect.PersistProductFlavor(action.productFlavor))
        }
        is DebugPanelAction.SetEnvironment -> {
            emit(DebugPanelEffect.ApplyEnvironment(action.environment))
        }
        is DebugPanelAction.SetSandboxMode -> {
            emit(DebugPanelEffect.ApplySandboxMode(action.isSandbox))
        }

        is DebugPanelAction.BaseUrlChanged -> {
            // From here on, each branch copies one reported value into its own state field and
            // emits nothing.
            update(state.copy(baseUrl = action.value))
        }

        is DebugPanelAction.FreddieReleaseTagChanged -> {
            update(state.copy(freddieReleaseTag = action.value))
        }

        is DebugPanelAction.ReleaseTagUpdaterEnabledChanged -> {
            update(state.copy(releaseTagUpdaterEnabled = action.enabled))
        }

        is DebugPanelAction.ReleaseTagUpdatePeriodChanged -> {
            update(state.copy(releaseTagUpdatePeriod = action.value))
        }

        is DebugPanelAction.EnvironmentChanged -> {
            update(state.copy(environment = action.environment))
        }

        is DebugPanelAction.ProductFlavorChanged -> {
            update(state.copy(productFlavor = action.productFlavor))
        }

        is DebugPanelAction.SandboxChanged -> {
            update(state.copy(isSandbox = action.isSandbox))
        }

        is DebugPanelAction.ReleasesLoaded -> update(state.copy(releases = action.releases))

        else -> Unit
    }
}

/**
 * Private helper that only handles SetInputDeviceType. It stores the new type in state and emits
 * the Persist effect in the same step, so the panel does not wait for a report back.
 */
private fun UpdateScope<DebugPanelState, DebugPanelAction, DebugPanelEffect>.updateTrainer(
    state: DebugPanelState,
    action: DebugPanelAction,
) {
    when (action) {
        is DebugPanelAction.SetInputDeviceType -> {
            update(state.copy(inputDeviceType = action.inputDeviceType))
            emit(DebugPanelEffect.PersistInputDeviceType(action.inputDeviceType))
        }

        else -> Unit
    }
}

/**
 * Handles the account and profile-preference actions. The Update actions change only the local
 * editable copy. PutProfilePreferences sends that copy, and DeleteProfilePreferences asks for
 * deletion. Both of those mark the downloaded preferences as Loading.
 * ProfilePreferencesDownloadedChanged then records the result and, on success, resets the editable
 * copy.
 */
internal fun UpdateScope<DebugPanelState, DebugPanelAction, DebugPanelEffect>.updateAccount(
    state: DebugPanelState,
    action: DebugPanelAction,
) {
    when (action) {
        is DebugPanelAction.ClearLearnerProgress -> {
            // The fixed "Loading" label stays until a ClearLearnerButtonLabelChanged action
            // supplies a new one.
            update(state.copy(clearLearnerButtonLabel = "Loading"))
            emit(DebugPanelEffect.ClearLearnerProgress)
        }

        is DebugPanelAction.DeleteProfilePreferences -> {
            // Only the downloaded field changes. The editable values are kept, so the user's edits
            // survive the delete request.
            val newDeletePrefs = state.profilePreferencesState.copy(
                downloaded = ProfilePreferencesState.DownloadedPreferences.Loading,
            )
            update(state.copy(profilePreferencesState = newDeletePrefs))
            emit(DebugPanelEffect.DeleteProfilePreferences)
        }

        is DebugPanelAction.PutProfilePreferences -> {
            // The copy changes only downloaded. Reading editable from the incoming state below
            // therefore sends the same values the user sees.
            val newPutPrefs = state.profilePreferencesState.copy(
                downloaded = ProfilePreferencesState.DownloadedPreferences.Loading,
            )
            update(state.copy(profilePreferencesState = newPutPrefs))
            // The editable values are converted with asProfilePreferences() at the moment the
            // action is handled. Later edits do not change the effect once it has been emitted.
            emit(
                DebugPanelEffect.PutProfilePreferences(
                    preferences = state.profilePreferencesState.editable.asProfilePreferences(),
                )
            )
        }

        is DebugPanelAction.UpdateEditableLevel -> {
            // This edit, and the three like it below, stays local with no effect. The value
            // reaches the backend only through a later PutProfilePreferences.
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        editable = state.profilePreferencesState.editable.copy(
                            level = action.value,
                        ),
                    ),
                ),
            )
        }

        is DebugPanelAction.UpdateEditablePreferredStyle -> {
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        editable = state.profilePreferencesState.editable.copy(
                            preferredStyle = action.value,
                        ),
                    ),
                ),
            )
        }

        is DebugPanelAction.UpdateEditableInitialLessonId -> {
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        editable = state.profilePreferencesState.editable.copy(
                            initialLessonId = action.value,
                        ),
                    ),
                ),
            )
        }

        is DebugPanelAction.UpdateEditableInitialCourseId -> {
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        editable = state.profilePreferencesState.editable.copy(
                            initialCourseId = action.value,
                        ),
                    ),
                ),
            )
        }

        is DebugPanelAction.ToggleProfilePreferencesHelp -> {
            // Flips the help flag and leaves the other preference fields as they are.
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        isHelpExpanded = !state.profilePreferencesState.isHelpExpanded,
                    ),
                ),
            )
        }

        is DebugPanelAction.SmpLogout -> {
            // Emits the logout request only. The auth field in state changes only through
            // AuthChanged.
            emit(DebugPanelEffect.SmpLogout)
        }

        is DebugPanelAction.AuthChanged -> {
            update(state.copy(auth = action.auth))
        }

        is DebugPanelAction.AvailableLearnerStylesLoaded -> {
            // The loaded styles are stored in availableLearningStyles, which ViewAppeared requests
            // through LoadAvailableLearnerStyles.
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        availableLearningStyles = action.styles,
                    ),
                ),
            )
        }

        is DebugPanelAction.ProfilePreferencesDownloadedChanged -> {
            // On Success, the editable copy is replaced with the downloaded preferences. Any other
            // outcome keeps the current edits. For example, with an edited level of 3, a Loading
            // result keeps 3, and a Success carrying level 1 resets the field to 1.
            val prefs = when (val downloaded = action.downloaded) {
                is ProfilePreferencesState.DownloadedPreferences.Success -> {
                    downloaded.preferences.asEditablePreferences()
                }

                else -> state.profilePreferencesState.editable
            }
            // The downloaded status and the chosen editable values are written in a single copy,
            // so the two never get out of step in state.
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        downloaded = action.downloaded,
                        editable = prefs,
                    ),
                ),
            )
        }

        is DebugPanelAction.ClearLearnerButtonLabelChanged -> {
            // Replaces the temporary "Loading" label set by ClearLearnerProgress with the label
            // carried by the action.
            update(state.copy(clearLearnerButtonLabel = action.label))
        }

        else -> Unit
    }
}
