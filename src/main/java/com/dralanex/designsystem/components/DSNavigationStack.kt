package com.dralanex.designsystem.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * Hosts a stack of screens with push/pop transitions and Android back-button handling.
 *
 * Design contract:
 *  - The caller owns the stack ([items]); [DSNavigationStack] only animates between
 *    consecutive states and pops via [onPop].
 *  - The whole [T] instance (not just its key) is passed to [transition], so callers can
 *    look up transition metadata from any field of the item — not only those carried in
 *    the key.
 *
 * The [T] item's [key] must be unique within [items].
 *
 * @param items current stack state — the topmost item is the active screen.
 * @param key unique identifier for stable animation diffing.
 * @param isBackGestureEnabled enables back handling and is provided to the content as
 *   [LocalGestureDismissAllowed].
 * @param onPop invoked with the key of the top item when it should be removed (back press).
 * @param transition per-item transition lookup. Defaults to [DSNavTransition.Standard].
 * @param content renderer for each item.
 */
@Composable
fun <T> DSNavigationStack(
    items: List<T>,
    key: (T) -> String,
    isBackGestureEnabled: Boolean = true,
    onPop: (String) -> Unit,
    modifier: Modifier = Modifier,
    transition: (T) -> DSNavTransition = { DSNavTransition.Standard },
    content: @Composable (T) -> Unit,
) {
    // Track depth across recompositions to derive direction.
    val depth = items.size
    val previousDepth = remember { mutableStateOf(depth) }
    // Equal depth, such as replacing the top item, counts as forward. previousDepth still holds
    // the last committed depth here, because the SideEffect below updates it only after this
    // composition succeeds.
    val isForward = depth >= previousDepth.value
    // Writing during composition would make the next read equal to depth, so every change would
    // look forward.
    SideEffect { previousDepth.value = depth }

    BackHandler(enabled = isBackGestureEnabled) {
        // On an empty stack with handling enabled, the back press is consumed and nothing is
        // popped.
        items.lastOrNull()?.let { onPop(key(it)) }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Items sharing a key, or the empty stack mapped to "", are treated as the same content
        // and do not animate.
        AnimatedContent(
            targetState = items.lastOrNull(),
            transitionSpec = dsStackTransitionSpec(isForward, transition),
            contentKey = { current -> current?.let(key).orEmpty() },
            label = "DSNavigationStackTransition",
        ) { current ->
            if (current != null) {
                CompositionLocalProvider(LocalGestureDismissAllowed provides isBackGestureEnabled) {
                    content(current)
                }
            }
        }
    }
}

private fun <T> dsStackTransitionSpec(
    isForward: Boolean,
    transition: (T) -> DSNavTransition,
): AnimatedContentTransitionScope<T?>.() -> ContentTransform = {
    val resolvedType = if (isForward) {
        // Forward uses the incoming item's transition and backward uses the outgoing item's, so a
        // Cover screen is dismissed the same way it arrived. A null state from an empty stack
        // falls back to Standard.
        targetState?.let(transition) ?: DSNavTransition.Standard
    } else {
        initialState?.let(transition) ?: DSNavTransition.Standard
    }
    when (resolvedType) {
        DSNavTransition.Standard -> pushTransform(isForward)
        DSNavTransition.Cover -> coverTransform(isForward)
    }
}

// The covering screen stays on top in both directions.
private fun coverTransform(isForward: Boolean): ContentTransform = if (isForward) {
    // The new screen rises from its full height below. The old one fades only to 0.99 alpha, so it
    // stays visible beneath the z-index 1 cover.
    ContentTransform(
        slideInVertically(
            animationSpec = tween(
                TRANSITION_DURATION_MS,
                delayMillis = COVER_START_DELAY_MS,
                easing = FastOutSlowInEasing,
            )
        ) { it },
        fadeOut(
            animationSpec = tween(
                TRANSITION_DURATION_MS,
                delayMillis = COVER_START_DELAY_MS,
                easing = FastOutSlowInEasing,
            ),
            targetAlpha = 0.99f
        ),
        targetContentZIndex = 1f,
        sizeTransform = null,
    )
} else {
    // The revealed screen gets z-index -1, so the outgoing cover slides down over it.
    ContentTransform(
        fadeIn(
            animationSpec = tween(
                TRANSITION_DURATION_MS,
                delayMillis = COVER_START_DELAY_MS,
                easing = FastOutSlowInEasing,
            ),
            initialAlpha = 0.99f
        ),
        slideOutVertically(
            animationSpec = tween(
                TRANSITION_DURATION_MS,
                delayMillis = COVER_START_DELAY_MS,
                easing = FastOutSlowInEasing,
            )
        ) { it },
        targetContentZIndex = -1f,
        sizeTransform = null,
    )
}

/**
 * The incoming screen enters from the right edge while the outgoing one shifts a third left. At a
 * width of 900 it shifts to -300. Backward mirrors this.
 */
private fun pushTransform(isForward: Boolean): ContentTransform = if (isForward) {
    ContentTransform(
        slideInHorizontally(
            animationSpec = tween(TRANSITION_DURATION_MS),
        ) { fullWidth -> fullWidth },
        slideOutHorizontally(
            animationSpec = tween(TRANSITION_DURATION_MS),
        ) { fullWidth -> -fullWidth / 3 },
        sizeTransform = null,
    )
} else {
    ContentTransform(
        slideInHorizontally(
            animationSpec = tween(TRANSITION_DURATION_MS),
        ) { fullWidth -> -fullWidth / 3 },
        slideOutHorizontally(
            animationSpec = tween(TRANSITION_DURATION_MS),
        ) { fullWidth -> fullWidth },
        sizeTransform = null,
    )
}

private const val TRANSITION_DURATION_MS = 300

/**
 * Cover motion starts 30 ms late, so it finishes at 330 ms.
 */
private const val COVER_START_DELAY_MS = 30
