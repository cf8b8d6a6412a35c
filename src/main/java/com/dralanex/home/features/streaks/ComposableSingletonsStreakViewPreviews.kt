/*
 * Holds eighteen fixed composable lambdas, each of which builds one StreakViewState and renders
 * StreakView with it. Sixteen build a Ready state by pairing a sample model function with a
 * StreakDismissMode. One shows Loading and one shows Error. Every lambda passes an empty onEvent
 * handler, so events raised by the view go nowhere. The lambdas share no state and can be invoked
 * in any order or on their own.
 */
package com.dralanex.home.features.streaks

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.streaks.StreakDismissMode
import com.dralanex.home.shared.features.streaks.StreakView
import com.dralanex.home.shared.features.streaks.StreakViewState

/**
 * Holds the composable lambdas used by the StreakView previews as singletons.
 */
internal object `ComposableSingletons$StreakViewPreviewsKt` {
    /**
     * Pairs sampleStreak with ContinueCta. `lambda$807225538` and `lambda$-1330139961` build an
     * identical state.
     */
    internal val `lambda$1445409824` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.ContinueCta,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * Differs from the previous lambda only in its dismiss mode. `lambda$1769673344` and
     * `lambda$568496953` repeat the same sampleStreak and CloseButton pairing.
     */
    internal val `lambda$-47564126` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$807225538` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.ContinueCta,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$1769673344` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * Pairs sampleStreakAtRisk with CloseButton. That model never appears with ContinueCta, and
     * `lambda$-406326036` and `lambda$896675277` build the same state.
     */
    internal val `lambda$-762011274` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakAtRisk(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * The only lambda that pairs sampleStreakWithFreezes with ContinueCta. The other two lambdas
     * using that model pass CloseButton.
     */
    internal val `lambda$785215228` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakWithFreezes(),
            dismiss = StreakDismissMode.ContinueCta,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$1444699814` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakWithFreezes(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$-1330139961` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.ContinueCta,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$568496953` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreak(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$1440672581` : @Composable () -> Unit = @Composable {
        // Loading is used as a plain value with no constructor call, so it carries no model and no
        // dismiss mode.
        val state = StreakViewState.Loading
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$1205687161` : @Composable () -> Unit = @Composable {
        // The RuntimeException is only constructed and handed to the state, never thrown, so
        // rendering this preview does not raise it. The title and action text are literal strings
        // rather than resources.
        val state = StreakViewState.Error(
            throwable = RuntimeException("Preview error"),
            title = "Something went wrong",
            actionText = "Try again",
        )
        StreakView(state = state, onEvent = {})
    }

    internal val `lambda$-406326036` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakAtRisk(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$1431427945` : @Composable () -> Unit = @Composable {
        // sampleStreakNoStreak is paired only with CloseButton, here and in `lambda$-1136050192`,
        // which builds an identical state.
        val state = StreakViewState.Ready(
            uiModel = sampleStreakNoStreak(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$-1136050192` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakNoStreak(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * Pairs sampleStreakPlayedTodayGeneric with CloseButton, and `lambda$1256249862` repeats the
     * same pairing.
     */
    internal val `lambda$1094196691` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakPlayedTodayGeneric(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    internal val `lambda$896675277` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakAtRisk(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * Builds the same state as `lambda$1444699814`.
     */
    internal val `lambda$-362179199` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakWithFreezes(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }

    /**
     * As in every Ready lambda here, the sample model call sits directly in the composable body
     * with no remember. A fresh model is therefore built on each composition of this lambda.
     */
    internal val `lambda$1256249862` : @Composable () -> Unit = @Composable {
        val state = StreakViewState.Ready(
            uiModel = sampleStreakPlayedTodayGeneric(),
            dismiss = StreakDismissMode.CloseButton,
        )
        StreakView(
            state = state,
            onEvent = {},
        )
    }
}
