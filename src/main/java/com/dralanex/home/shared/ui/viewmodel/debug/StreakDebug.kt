package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.domain.useCase.learnerJourney.ClearStreakUseCase
import com.dralanex.home.shared.domain.useCase.learnerJourney.SetFakeStreakUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import kotlinx.datetime.LocalDate

/*
 * Pure functional core of the streak debug panel.
 *
 * [streakUpdater] folds actions into state + effects; [handleStreakDebugEffect]
 * performs the side effects and reports back as [StreakDebugAction]s.
 */

/** The first preset timezone, used when the summary's own timezone is not a preset. */
internal val DEFAULT_TIMEZONE = StreakDebugPresets.timezones.first()

private const val BROKEN_RECORD = 30
private const val RECORD_BUMP = 25

private const val STREAK_ASSUMED_FREEZE_CAP = 2

const val STREAK_WINDOW = 4

private const val STATUS_APPLYING = "Sending…"
private const val STATUS_APPLIED = "Applied ✓"
private const val STATUS_CLEARING = "Clearing…"
private const val STATUS_CLEARED = "Cleared ✓"

/**
 * The state transition, kept a top-level value so it can be unit tested directly
 * without any DI.
 */
val streakUpdater: Updater<StreakDebugState, StreakDebugAction, StreakDebugEffect> =
    Updater<StreakDebugState, StreakDebugAction, StreakDebugEffect> { state, action ->
        val scope = UpdateScope<StreakDebugState, StreakDebugAction, StreakDebugEffect>(state)
        when (action) {
            // Any value edit invalidates the previously applied streak.
            is StreakDebugAction.SetLength ->
                scope.update(state.editing(state.copy(streakLength = action.value.coerceAtLeast(0))))
            is StreakDebugAction.SetFreezes ->
                scope.update(state.editing(state.copy(freezesAvailable = action.value.coerceAtLeast(0))))
            is StreakDebugAction.SetHasHigherRecord ->
                scope.update(state.editing(state.copy(hasHigherRecord = action.on)))
            is StreakDebugAction.SetEndingToday ->
                scope.update(state.editing(state.copy(endingToday = action.on)))
            is StreakDebugAction.SetTimezone -> {
                // A timezone change drops the applied timeline and reloads today's date for the
                // new zone.
                scope.update(state.editing(state.copy(timezone = action.value)))
                // The answer arrives later as ReferenceDateLoaded, which updates only
                // referenceDate and keeps the form as edited.
                scope.emit(StreakDebugEffect.LoadReferenceDate(action.value))
            }

            is StreakDebugAction.ReferenceDateLoaded ->
                scope.update(state.copy(todayIso = action.isoDate))

            // A load replaces the form with the seed derived from the current summary
            // and drops the applied timeline; the status is kept.
            is StreakDebugAction.CurrentStreakLoaded ->
                scope.update(
                    state.copy(
                        streakLength = action.seed.streakLength,
                        freezesAvailable = action.seed.freezesAvailable,
                        hasHigherRecord = action.seed.hasHigherRecord,
                        timezone = action.seed.timezone,
                        endingToday = action.seed.endingToday,
                        todayIso = action.todayIso,
                        appliedTimeline = null,
                    )
                )

            is StreakDebugAction.Submit -> {
                // Marks the request as running until the matching SubmitFinished arrives.
                scope.update(
                    state.copy(
                        isSubmitting = true,
                        statusLabel = STATUS_APPLYING,
                        statusKind = StreakDebugStatusKind.InProgress,
                    ),
                )
                // Params come from the pre-update state, which is fine: the update above changes
                // only submission fields, not form values.
                scope.emit(StreakDebugEffect.ApplyFakeStreak(state.toParams()))
            }

            is StreakDebugAction.Reset -> {
                // Reset shares the submit flow and is finished by the same SubmitFinished action.
                scope.update(
                    state.copy(
                        isSubmitting = true,
                        statusLabel = STATUS_CLEARING,
                        statusKind = StreakDebugStatusKind.InProgress,
                    ),
                )
                scope.emit(StreakDebugEffect.ResetStreak)
            }

            // A finished action without a timeline is a failure and keeps the previous one.
            is StreakDebugAction.SubmitFinished -> scope.update(
                state.copy(
                    isSubmitting = false,
                    statusLabel = action.label,
                    statusKind =
                        if (action.appliedTimeline != null) StreakDebugStatusKind.Success
                        else StreakDebugStatusKind.Failure,
                    appliedTimeline = action.appliedTimeline ?: state.appliedTimeline,
                ),
            )
        }
        scope.toPair()
    }

/**
 * Parses the date part of an ISO date or date-time, or null when it is unparsable.
 */
internal fun parseStreakDate(iso: String): LocalDate? =
    runCatching { LocalDate.parse(iso.substringBefore('T')) }.getOrNull()

/** The edited form with the applied timeline dropped, as it no longer matches. */
private fun StreakDebugState.editing(next: StreakDebugState): StreakDebugState =
    next.copy(appliedTimeline = null)

/**
 * Performs one [StreakDebugEffect] against the injected use cases and reports back as
 * [StreakDebugAction]s.
 */
suspend fun handleStreakDebugEffect(
    effect: StreakDebugEffect,
    setFakeStreakUseCase: SetFakeStreakUseCase,
    clearStreakUseCase: ClearStreakUseCase,
    referenceToday: (timezone: String) -> String,
    currentStreak: () -> LearnerJourney.StreakSummary,
    dispatch: (StreakDebugAction) -> Unit,
) {
    // Each branch dispatches exactly one action. Both use-case branches end in SubmitFinished on
    // success and on failure, so isSubmitting is always cleared again.
    when (effect) {
        is StreakDebugEffect.LoadReferenceDate ->
            dispatch(StreakDebugAction.ReferenceDateLoaded(referenceToday(effect.timezone)))

        is StreakDebugEffect.LoadCurrentStreak -> {
            val summary = currentStreak()
            // A null or non-preset summary timezone falls back to the first preset, so the picker
            // always shows an offered value.
            val timezone =
                summary.currentTimezone?.takeIf { it in StreakDebugPresets.timezones }
                    ?: DEFAULT_TIMEZONE
            // The same todayIso feeds both the seed and referenceDate, so endingToday and the
            // shown date agree.
            val todayIso = referenceToday(timezone)
            dispatch(
                StreakDebugAction.CurrentStreakLoaded(
                    seed = summary.toStreakDebugSeed(timezone, todayIso),
                    todayIso = todayIso,
                ),
            )
        }

        is StreakDebugEffect.ApplyFakeStreak ->
            setFakeStreakUseCase(effect.params)
                .onSuccess { streak ->
                    dispatch(
                        StreakDebugAction.SubmitFinished(
                            label = STATUS_APPLIED,
                            appliedTimeline = streak?.toAppliedTimeline(),
                        ),
                    )
                }
                .onFailure { error ->
                    dispatch(
                        StreakDebugAction.SubmitFinished(
                            label = statusFailed(error),
                            appliedTimeline = null,
                        ),
                    )
                }

        is StreakDebugEffect.ResetStreak ->
            clearStreakUseCase()
                .onSuccess {
                    // An empty list still counts as success, because only null selects Failure and
                    // keeps the old timeline.
                    dispatch(
                        StreakDebugAction.SubmitFinished(
                            label = STATUS_CLEARED,
                            // Nothing applied any more — an empty timeline, unlike the
                            // `null` ("keep") of a failed action.
                            appliedTimeline = emptyList(),
                        )
                    )
                }
                .onFailure { error ->
                    dispatch(
                        StreakDebugAction.SubmitFinished(
                            label = statusFailed(error),
                            appliedTimeline = null,
                        )
                    )
                }
    }
}

/** A summary as the form seed, given its timezone and the local-today date. */
private fun LearnerJourney.StreakSummary.toStreakDebugSeed(timezone: String, todayIso: String): StreakDebugSeed {
    // An unparsable todayIso gives null. A non-empty streak is then never seeded as ending today.
    val today = runCatching { LocalDate.parse(todayIso) }.getOrNull()
    // The last timeline day is taken as the streak end. An empty timeline or unparsable date gives
    // null, so endingToday depends only on the length being zero.
    val lastDay = streakTimeline.days.lastOrNull()?.let { parseStreakDate(it.date) }
    return StreakDebugSeed(
        streakLength = currentActiveDayCount,
        freezesAvailable = freezesAvailable,
        hasHigherRecord = longestActiveDayCount > currentActiveDayCount,
        timezone = timezone,
        endingToday =
            currentActiveDayCount <= 0 ||
                (lastDay != null && lastDay == today),
    )
}

/** The freshly applied streak as the dots' optimistic "as we set it" timeline. */
private fun LearnerJourney.StreakSummary.toAppliedTimeline(): List<StreakDebugAppliedDay> =
    streakTimeline.days.map {
        // Only the Freeze status marks a freeze day; every other status becomes a plain day.
        StreakDebugAppliedDay(it.date, it.status == LearnerJourney.StreakTimelineDayStatus.Freeze)
    }

/**
 * A throwable without a message still yields a readable label, e.g. "Failed: unknown error".
 */
private fun statusFailed(error: Throwable): String = "Failed: ${error.message ?: "unknown error"}"
