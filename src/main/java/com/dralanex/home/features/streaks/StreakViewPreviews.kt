/*
 * Builds fixed StreakViewData samples and renders StreakView with them, wrapped in
 * StreakDialogIntent.ShowStreak, under phone and tablet landscape preview annotations. Each sample
 * maps a seven-value day index range to StreakDayViewData, choosing each day's status and the
 * today flag from the index. Every preview body runs inside either HomePreview or SmpHomePreview,
 * so the same data can be compared under both wrappers. Two more previews pass the loading and
 * error intents, which carry no sample data.
 */
package com.dralanex.home.features.streaks

import androidx.compose.runtime.Composable
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.streaks.StreakDayViewData
import com.dralanex.home.shared.features.streaks.StreakIllustrationKind
import com.dralanex.home.shared.features.streaks.StreakViewData
import com.dralanex.home.shared.features.streaks.domain.StreakDayStatus
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.SmpHomePreview

// --- Fictive data samples ---------------------------------------------------------------------

internal fun sampleStreak() = StreakViewData(
    kind = StreakIllustrationKind.FirstDay,
    streakCount = 2,
    days = (1..7).map { dayIndex ->
        StreakDayViewData(
            dayIndex = dayIndex,
            status = if (dayIndex == 1) StreakDayStatus.Active else StreakDayStatus.Inactive,
            isToday = dayIndex == 1,
        )
    },
    primaryLine = "You got your first Streak!",
    secondaryLine = "Come back tomorrow to continue your streak",
    freezeNote = "Freezes protect your streak if you miss a day",
    ctaLabel = "Continue",
    canBeClosed = true,
)

/**
 * Days run from 5 to 11, so the strip still holds seven entries but starts mid-sequence. Today is
 * day 8, the last non-inactive day.
 */
internal fun sampleStreakWithFreezes() = StreakViewData(
    kind = StreakIllustrationKind.PlayedTodayMascot,
    streakCount = 2,
    days = (5..11).map { dayIndex ->
        StreakDayViewData(
            dayIndex = dayIndex,
            status = when {
                // This branch must stay first: days 5 and 7 also satisfy the next condition, so
                // swapping the branches would turn them Active. Result: 5 and 7 Frozen, 6 and 8
                // Active, 9 to 11 Inactive.
                dayIndex == 5 || dayIndex == 7 -> StreakDayStatus.Frozen
                // This only matches 6 and 8, because 5 and 7 were already taken by the Frozen
                // branch.
                dayIndex <= 8 -> StreakDayStatus.Active
                else -> StreakDayStatus.Inactive
            },
            isToday = dayIndex == 8,
        )
    },
    primaryLine = "Day 8 Streak!",
    secondaryLine = "Play today to continue your streak",
    freezeNote = "Freezes protect your streak if you miss a day",
    ctaLabel = "Continue",
    canBeClosed = true,
)

/**
 * Days 2 to 8, with today on day 6. Day 6 falls in the Inactive range, so today's cell is
 * unplayed, which fits the NotPlayedToday kind.
 */
internal fun sampleStreakAtRisk() = StreakViewData(
    kind = StreakIllustrationKind.NotPlayedToday,
    streakCount = 2,
    days = (2..8).map { dayIndex ->
        StreakDayViewData(
            dayIndex = dayIndex,
            status = when {
                // This is checked before the Active range, so day 4 shows Frozen although it is
                // also ≤ 5.
                dayIndex == 4 -> StreakDayStatus.Frozen
                // This matches days 2, 3 and 5; days 6, 7 and 8 fall to Inactive.
                dayIndex <= 5 -> StreakDayStatus.Active
                else -> StreakDayStatus.Inactive
            },
            isToday = dayIndex == 6,
        )
    },
    primaryLine = "Day 5 Streak!",
    secondaryLine = "Play today to continue your streak",
    freezeNote = "Freezes protect your streak if you miss a day",
    ctaLabel = "Continue",
    canBeClosed = true,
)

/**
 * All seven days are Inactive and today is the first one. This is the only sample with canBeClosed
 * set to false.
 */
internal fun sampleStreakNoStreak() = StreakViewData(
    kind = StreakIllustrationKind.NotPlayedToday,
    streakCount = 2,
    days = (1..7).map { dayIndex ->
        StreakDayViewData(
            dayIndex = dayIndex,
            status = StreakDayStatus.Inactive,
            isToday = dayIndex == 1,
        )
    },
    primaryLine = "Play a lesson to start your Streak",
    secondaryLine = "Daily practice gets you closer to your goals.",
    freezeNote = "Freezes protect your streak if you miss a day",
    ctaLabel = "Continue",
    canBeClosed = false,
)

/** [sampleStreakWithFreezes] with the generic "played today" illustration. */
internal fun sampleStreakPlayedTodayGeneric() = sampleStreakWithFreezes().copy(
    kind = StreakIllustrationKind.PlayedTodayGeneric,
)

// --- Phone previews ----------------------------------------------------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewReadyCtaPhonePreview() {
    // These phone previews use the HomePreview wrapper; the SMP group further down renders the
    // same intents under SmpHomePreview.
    HomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

/**
 * This passes the same intent and sample as the preview above. Only the function name differs, so
 * sampleStreak's canBeClosed = true applies to both.
 */
@PhoneLandscapePreview
@Composable
fun StreakViewReadyCloseablePhonePreview() {
    HomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

// --- Tablet previews ---------------------------------------------------------------------------

@TabletLandscapePreview
@Composable
fun StreakViewReadyCtaTabletPreview() {
    HomePreview {
        // This uses the same sample as the phone preview above, so only the tablet annotation
        // changes the output.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

@TabletLandscapePreview
@Composable
fun StreakViewReadyCloseableTabletPreview() {
    // This is identical in input to the tablet CTA preview above.
    HomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

@TabletLandscapePreview
@Composable
fun StreakViewReadyAtRiskTabletPreview() {
    HomePreview {
        // This shows the at-risk sample: the day 4 freeze is visible and today (day 6) is
        // unplayed.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakAtRisk()))
    }
}

@TabletLandscapePreview
@Composable
fun StreakViewReadyWithFreezesTabletPreview() {
    HomePreview {
        // This shows the frozen days 5 and 7 on the wider tablet layout.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakWithFreezes()))
    }
}

// --- Phone previews (freeze) -------------------------------------------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewReadyWithFreezesPhonePreview() {
    HomePreview {
        // This is the phone counterpart of the tablet freeze preview, with the same sample.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakWithFreezes()))
    }
}

// --- SMP previews ------------------------------------------------------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewReadyCtaPhoneSmpPreview() {
    // This shows the same sampleStreak as the HomePreview phone preview, now wrapped in
    // SmpHomePreview.
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

@TabletLandscapePreview
@Composable
fun StreakViewReadyCloseableTabletSmpPreview() {
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreak()))
    }
}

// --- Loading & error ---------------------------------------------------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewLoadingPreview() {
    HomePreview {
        // ShowLoadingDialog carries no view data, so no sample is built here.
        StreakView(intent = StreakDialogIntent.ShowLoadingDialog)
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewErrorPreview() {
    HomePreview {
        // ShowError takes only a message string, and this literal is what the preview shows.
        StreakView(intent = StreakDialogIntent.ShowError(message = "Failed to load Streak"))
    }
}

// --- Phone previews (at risk, no streak, generic played today) ---------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewReadyAtRiskPhonePreview() {
    HomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakAtRisk()))
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewReadyNoStreakPhonePreview() {
    HomePreview {
        // This is the only sample that cannot be closed, and its whole strip is inactive.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakNoStreak()))
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewReadyNoStreakPhoneSmpPreview() {
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakNoStreak()))
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewReadyPlayedTodayGenericPhonePreview() {
    HomePreview {
        // The copy changes only kind, so days and text come from the freeze sample, including
        // today on day 8.
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakPlayedTodayGeneric()))
    }
}

// --- Phone SMP previews (at risk, freeze, generic played today) --------------------------------

@PhoneLandscapePreview
@Composable
fun StreakViewReadyAtRiskPhoneSmpPreview() {
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakAtRisk()))
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewReadyWithFreezesPhoneSmpPreview() {
    // This shows the freeze sample under the SMP wrapper.
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakWithFreezes()))
    }
}

@PhoneLandscapePreview
@Composable
fun StreakViewReadyPlayedTodayGenericPhoneSmpPreview() {
    // This shows the generic illustration variant under the SMP wrapper, with days and text shared
    // with the freeze sample.
    SmpHomePreview {
        StreakView(intent = StreakDialogIntent.ShowStreak(viewData = sampleStreakPlayedTodayGeneric()))
    }
}
