/*
 * Renders the streak screen from a StreakViewState, showing nothing, a loading indicator, an error
 * with a retry button, or the ready streak content. User input never changes local state: each
 * control only reports a StreakViewAction through dispatch, and the caller supplies the next
 * state. StreakReadyContent places the illustration beside the title, day row and freeze row. It
 * picks the bottom continue button or the top close bar from the dismiss mode. When the streak is
 * marked for celebration, a confetti overlay is drawn over the ready content after a fixed delay.
 * The only local state is that delay flag.
 */
package com.dralanex.home.shared.features.streaks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSConfettiOverlay
import com.dralanex.designsystem.components.DSConfettiPreset
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.icons.DSIcons
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.streaks.components.StreakDayRow
import com.dralanex.home.shared.features.streaks.components.StreakFreezeRow
import com.dralanex.home.shared.features.streaks.components.StreakIllustration
import com.dralanex.home.shared.features.streaks.components.StreakTitle
import kotlinx.coroutines.delay

/**
 * Milliseconds between the celebrating Ready content first appearing and the confetti overlay
 * being shown.
 */
private const val CONFETTI_DELAY_MILLIS = 400L

/**
 * The full-screen Box paints the feedback background in every state, and its centre alignment
 * places the loading and error content; the ready content fills the Box on its own. The style is
 * remembered by default, so callers only pass it to override dimensions.
 */
@Composable
fun StreakView(
    state: StreakViewState,
    dispatch: (StreakViewAction) -> Unit,
    style: StreakViewStyle = rememberStreakViewStyle(),
) {
    val theme = LocalDSTheme.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme.colors.backgroundPageFeedback)
            .testIdContainer(StreakTestIds.screen),
        contentAlignment = Alignment.Center,
    ) {
        // Initial draws nothing, so only the background is visible until the caller moves to
        // another state.
        when (state) {
            is StreakViewState.Initial -> Unit

            is StreakViewState.Loading -> {
                DSLoadingIndicator()
            }

            is StreakViewState.Error -> {
                StreakErrorContent(
                    title = state.title,
                    retryLabel = state.retryLabel,
                    onRetry = { dispatch(StreakViewAction.Retry) },
                )
            }

            is StreakViewState.Ready -> {
                StreakReadyContent(
                    data = state.streak,
                    mode = state.dismissMode,
                    onContinue = { dispatch(StreakViewAction.ContinuePressed) },
                    onClose = { dispatch(StreakViewAction.ClosePressed) },
                    style = style,
                )

                // The confetti is composed after StreakReadyContent inside the same Box, so it is
                // drawn on top of it. The flag is remembered at this call site, so a recomposition
                // with a new Ready value keeps it. If the branch leaves composition (for example a
                // switch to Loading, or celebrate turning false), the flag is dropped, and the
                // delay starts again on return.
                if (state.streak.celebrate) {
                    // Confetti starts only after a short delay.
                    val delayElapsed = remember { mutableStateOf(false) }
                    // Keyed on Unit, the effect runs once per entry into this branch. If the
                    // branch is removed before the 400 ms pass, the coroutine is cancelled and the
                    // flag is never set, so no confetti appears.
                    LaunchedEffect(Unit) {
                        delay(CONFETTI_DELAY_MILLIS)
                        delayElapsed.value = true
                    }
                    if (delayElapsed.value) {
                        DSConfettiOverlay(
                            modifier = Modifier.fillMaxSize(),
                            preset = DSConfettiPreset.Rain,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The outer Box stacks two layers: the padded Column with the content and optional continue
 * button, and then the optional close bar. The close bar is drawn last at TopStart, so it overlays
 * the top edge without pushing the content down.
 */
@Composable
private fun StreakReadyContent(
    data: StreakViewData,
    mode: StreakDismissMode,
    onContinue: () -> Unit,
    onClose: () -> Unit,
    style: StreakViewStyle,
) {
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    val safeInsets = dsAppSafeInsets()
    // Safe insets are applied symmetrically, using the larger side of each axis.
    val horizontalInset = with(density) {
        maxOf(
            safeInsets.getLeft(density, direction),
            safeInsets.getRight(density, direction),
        ).toDp()
    }
    val verticalInset = with(density) {
        maxOf(safeInsets.getTop(density), safeInsets.getBottom(density)).toDp()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The three padding modifiers add up: the safe insets come first, then the style's
        // horizontal padding, then its top and bottom padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    PaddingValues(
                        horizontal = horizontalInset,
                        vertical = verticalInset,
                    ),
                )
                .padding(horizontal = style.horizontalPadding)
                .padding(
                    top = style.topPadding,
                    bottom = style.bottomPadding,
                ),
        ) {
            // weight(1f) gives this Box all the height the optional continue button leaves over.
            // This pushes the button to the bottom and centres the streak content in the remaining
            // space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(style.illustrationContentGap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.testIdContainer(
                            StreakTestIds.illustration(data.illustration),
                        ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        StreakIllustration(
                            kind = data.illustration,
                            width = style.illustrationWidth,
                            height = style.illustrationHeight,
                        )
                    }
                    // IntrinsicSize.Max sets this column to its widest child's preferred width.
                    // The title, day row and freeze row then share one width instead of stretching
                    // across the row.
                    Column(
                        modifier = Modifier.width(IntrinsicSize.Max),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(style.titleDaysGap),
                    ) {
                        StreakTitle(
                            title = data.title,
                            subtitle = data.subtitle,
                            style = style.title,
                            modifier = Modifier.testIdContainer(StreakTestIds.title),
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(style.daysFreezeGap),
                        ) {
                            StreakDayRow(
                                days = data.days,
                                style = style.dayRow,
                                modifier = Modifier.testIdContainer(StreakTestIds.dayRow),
                            )
                            StreakFreezeRow(
                                freezeCount = data.freezesAvailable,
                                explanation = data.freezeExplanation,
                                style = style.freezeRow,
                                modifier = Modifier.testIdContainer(StreakTestIds.freezeRow),
                            )
                        }
                    }
                }
            }
            // The continue button only shows in ContinueCta mode and is aligned to the end edge.
            // Pressing it reports ContinuePressed through onContinue.
            if (mode == StreakDismissMode.ContinueCta) {
                DSButton(
                    text = data.continueLabel,
                    onClick = onContinue,
                    modifier = Modifier.align(Alignment.End),
                    style = style.ctaButton,
                    trailingIcon = {
                        DSIcon(icon = DSIcons.ArrowRight, contentDescription = null)
                    },
                    testId = StreakTestIds.buttonContinue
                )
            }
        }

        if (mode == StreakDismissMode.CloseButton) {
            // Only the close button is enabled here. Back clicks do nothing, and close reports
            // ClosePressed through onClose.
            DSTopBar(
                config = DSTopBarConfig(
                    showCloseButton = true,
                    testId = StreakTestIds.topBar,
                ),
                onBackClick = {},
                onCloseClick = onClose,
            )
        }
    }
}

/**
 * Shows the error title above a primary retry button, both centred and 24-spacing apart. Retry
 * only calls onRetry, which dispatches Retry; any reload is up to the caller.
 */
@Composable
private fun StreakErrorContent(title: String, retryLabel: String, onRetry: () -> Unit) {
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(theme.spacing.s24),
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DSText(
            text = title,
            color = theme.colors.secondary200,
            style = theme.typography.bodyM,
        )
        DSButton(
            text = retryLabel,
            onClick = onRetry,
            style = theme.button.primaryMedium,
        )
    }
}
