/*
 * Draws the questionnaire's top area: a design-system top bar with an optional column of header
 * blocks below it. Both sit in one full-width column whose backgrounds extend under the top system
 * inset. The top bar and the header blocks are display-only apart from the back action. Spacing
 * and top-bar style switch at the width breakpoint, with the first `byWidthBreakpoint` argument
 * for narrow screens and the second for wide ones.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.questionnaire.model.Blocks

@Composable
internal fun QuestionnaireHeader(
    header: Blocks?,
    showBackButton: Boolean,
    showProgress: Boolean,
    progress: Float,
    onBackClick: () -> Unit,
    hasBackground: Boolean,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // When `hasBackground` is false the overlay is transparent, so only the page primary colour
    // shows behind the header.
    val actionBarBackground =
        if (hasBackground) {
            theme.colors.backgroundActionBar
        } else {
            Color.Transparent
        }
    // Both backgrounds come before `windowInsetsPadding`, so the colours fill the status-bar area
    // while the content starts below it. The action-bar colour is drawn on top of the page colour.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(theme.colors.backgroundPagePrimary)
                .background(actionBarBackground)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close action does nothing, and `scrollOffset` always returns zero, so the bar is
        // always drawn as if the content were unscrolled. The style is `topBarM` on narrow screens
        // and `topBarL` on wide ones.
        DSTopBar(
            config =
                DSTopBarConfig(
                    showBackButton = showBackButton,
                    showProgressBar = showProgress,
                    progress = progress,
                ),
            onBackClick = onBackClick,
            onCloseClick = {},
            style = byWidthBreakpoint(theme.topBarM, theme.topBarL),
            scrollOffset = { 0f },
        )
        // A null header, or a header with no blocks, gives an empty list. The inner column and its
        // bottom padding are then skipped entirely.
        val blocksList = header?.blocks.orEmpty()
        if (blocksList.isNotEmpty()) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = theme.spacing.s16)
                        .padding(
                            bottom =
                                byWidthBreakpoint(
                                    theme.spacing.s24,
                                    theme.spacing.s32,
                                ),
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Blocks are rendered read-only, with nothing selected and interactions ignored.
                // An infinite `textMaxWidth` means the questionnaire text width cap is never
                // applied here.
                blocksList.forEach { block ->
                    BlockRenderer(
                        block = block,
                        selectedValues = emptySet(),
                        onInteraction = {},
                        textMaxWidth = Dp.Infinity,
                    )
                }
            }
        }
    }
}
