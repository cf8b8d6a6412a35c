package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.platform.UpdateScope

/**
 * Handles content, release-tag and environment actions; any other action falls to the else branch
 * and leaves state and effects unchanged.
 */
internal fun UpdateScope<DebugPanelState, DebugPanelAction, DebugPanelEffect>.updateContent(
    state: DebugPanelState,
    action: DebugPanelAction,
) {
    // Set* actions only emit an effect and leave state untouched; the matching fields change only
    // when a *Changed action arrives.
    when (action) {
        is DebugPanelAction.LoadReleases -> emit(DebugPanelEffect.LoadReleases)
        is DebugPanelAction.SetFreddieReleaseTag -> {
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
            update(state.copy(baseUrl = action.value))
        }

        is DebugPanelAction.FreddieReleaseTagChanged -> {
            update(state.copy(freddieRelease = action.value))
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

        is DebugPanelAction.ReleasesLoaded -> update(state.copy(availableReleases = action.releases))

        else -> Unit
    }
}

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
 * Handles account and profile-preference actions; others are no-ops. Request actions first put a
 * Loading marker in state, then emit the effect, so progress shows until a result action replaces
 * it.
 */
internal fun UpdateScope<DebugPanelState, DebugPanelAction, DebugPanelEffect>.updateAccount(
    state: DebugPanelState,
    action: DebugPanelAction,
) {
    when (action) {
        is DebugPanelAction.ClearLearnerProgress -> {
            // The label stays "Loading" until a ClearLearnerButtonLabelChanged action sets it
            // again.
            update(state.copy(clearLearnerButtonLabel = "Loading"))
            emit(DebugPanelEffect.ClearLearnerProgress)
        }

        is DebugPanelAction.DeleteProfilePreferences -> {
            // Only the download status is reset; the editable values are kept as they are.
            val newDeletePrefs = state.profilePreferencesState.copy(
                downloaded = ProfilePreferencesState.DownloadedPreferences.Loading,
            )
            update(state.copy(profilePreferencesState = newDeletePrefs))
            emit(DebugPanelEffect.DeleteProfilePreferences)
        }

        is DebugPanelAction.PutProfilePreferences -> {
            val newPutPrefs = state.profilePreferencesState.copy(
                downloaded = ProfilePreferencesState.DownloadedPreferences.Loading,
            )
            update(state.copy(profilePreferencesState = newPutPrefs))
            // Reads editable from the state passed in, which the update above left unchanged, so
            // the sent values match what was being edited.
            emit(
                DebugPanelEffect.PutProfilePreferences(
                    prefs = state.profilePreferencesState.editable.asProfilePreferences(),
                )
            )
        }

        is DebugPanelAction.UpdateEditableLevel -> {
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
                            preferredLearningStyleId = action.value,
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
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        isHelpExpanded = !state.profilePreferencesState.isHelpExpanded,
                    ),
                ),
            )
        }

        is DebugPanelAction.SmpLogout -> {
            emit(DebugPanelEffect.SmpLogout)
        }

        is DebugPanelAction.AuthChanged -> {
            update(state.copy(current = action.auth))
        }

        is DebugPanelAction.AvailableLearnerStylesLoaded -> {
            update(
                state.copy(
                    profilePreferencesState = state.profilePreferencesState.copy(
                        availableLearningStyles = action.styles,
                    ),
                ),
            )
        }

        is DebugPanelAction.ProfilePreferencesDownloadedChanged -> {
            // A Success replaces the editable form with the downloaded values, discarding unsaved
            // edits; Loading or any other result keeps the current edits.
            val prefs = when (val downloaded = action.downloaded) {
                is ProfilePreferencesState.DownloadedPreferences.Success -> {
                    downloaded.preferences.asEditablePreferences()
                }

                else -> state.profilePreferencesState.editable
            }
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
            update(state.copy(clearLearnerButtonLabel = action.label))
        }

        else -> Unit
    }
}
