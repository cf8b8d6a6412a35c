/*
 * Lays out one hardware setup step: an illustration slot, a title, an optional subtitle and a
 * bottom action area below them. A side-by-side row is used only when the caller sets
 * horizontalOnTabletLarge and LocalIsTabletMode is true. Otherwise a stacked column is used, which
 * scrolls and centres on tablets and stays unscrolled on phones so the illustration can shrink.
 * Sizes come from three separate inputs read at the top: the tablet flag, the width breakpoint
 * through byWidthBreakpoint, and the height breakpoint. The content area takes weight 1 in the
 * outer column, so the bottom box gets its natural height and the content gets the rest.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint

/**
 * illustration runs in a BoxScope so it can align itself within the box sized here; bottomContent
 * is centred in a full-width box under the content.
 */
@Composable
fun SetupStageLayout(
    illustration: @Composable BoxScope.() -> Unit,
    title: String,
    subtitle: String,
    bottomContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    horizontalOnTabletLarge: Boolean = false
) {
    val dsTheme = LocalDSTheme.current
    val isTablet = LocalIsTabletMode.current
    val useHorizontalLayout = horizontalOnTabletLarge && isTablet
    // Uses spacing token s24 at the mobile width breakpoint and s80 at the tablet one, on both
    // sides of the content and, in tablet mode, of the bottom box.
    val horizontalPadding = byWidthBreakpoint(dsTheme.spacing.s24, dsTheme.spacing.s80)

    // Caps title and subtitle width in the stacked layout only; the row layout caps its text
    // column at 500dp instead.
    val maxContentWidth = if (isTablet) 700.dp else 765.dp
    // Gives 240dp at the TabletLandscape height breakpoint and 327dp otherwise; it bounds the
    // illustration in the row layout and in the tablet stacked layout, while the phone stacked
    // layout uses its own 400dp cap.
    val illustrationSize = if (LocalDSHeightBreakpoint.current == DSHeightBreakpoint.TabletLandscape) 240.dp else 327.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(dsTheme.colors.backgroundPagePrimary),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (useHorizontalLayout) {
                // Illustration beside the text block
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = 0.dp
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.sizeIn(
                            maxWidth = illustrationSize,
                            maxHeight = illustrationSize
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        illustration()
                    }

                    Spacer(modifier = Modifier.width(dsTheme.spacing.s48))

                    Column(
                        modifier = Modifier.widthIn(max = 500.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        DSText(
                            text = title,
                            style = dsTheme.typography.headlineM,
                            color = dsTheme.colors.textPrimary,
                            textAlign = TextAlign.Start,
                            maxLines = 5
                        )

                        // Kept even when the subtitle is empty, so the title is always followed by
                        // s24 of space.
                        Spacer(modifier = Modifier.height(dsTheme.spacing.s24))

                        if (subtitle.isNotEmpty()) {
                            DSText(
                                text = subtitle,
                                style = dsTheme.typography.bodyL,
                                color = dsTheme.colors.textSecondary,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }

                }
            } else {
                // Only tablets scroll here: a scrolled column measures its children with unbounded
                // height, which would leave the phone illustration's weight no finite space to
                // share.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .then(if (isTablet) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = 0.dp
                        ),
                    verticalArrangement = if (isTablet) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .then(
                                if (isTablet) {
                                    Modifier.sizeIn(maxWidth = illustrationSize, maxHeight = illustrationSize)
                                } else {
                                    // weight(1f, fill = false) offers the illustration the height
                                    // the text leaves, sizeIn caps it at 400dp, and
                                    // aspectRatio(1f) keeps it square, trying width first. With
                                    // 312dp of width and 250dp of free height, a 312dp square does
                                    // not fit, so the box falls back to 250 × 250.
                                    Modifier
                                        .weight(1f, fill = false)
                                        .sizeIn(maxWidth = 400.dp, maxHeight = 400.dp)
                                        .aspectRatio(1f, matchHeightConstraintsFirst = false)
                                }
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        illustration()
                    }

                    Spacer(modifier = Modifier.height(dsTheme.spacing.s32))

                    // Uses titleL at the mobile width breakpoint and headlineM at the tablet one,
                    // limited to 5 lines and to maxContentWidth.
                    DSText(
                        text = title,
                        style = byWidthBreakpoint(dsTheme.typography.titleL, dsTheme.typography.headlineM),
                        color = dsTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.widthIn(max = maxContentWidth),
                        maxLines = 5
                    )

                    // This gap of s16 or s24, chosen by width breakpoint, also stays when the
                    // subtitle is empty.
                    Spacer(modifier = Modifier.height(byWidthBreakpoint(dsTheme.spacing.s16, dsTheme.spacing.s24)))
                    if (subtitle.isNotEmpty()) {
                        DSText(
                            text = subtitle,
                            style = byWidthBreakpoint(dsTheme.typography.bodyS, dsTheme.typography.bodyL),
                            color = dsTheme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.widthIn(max = maxContentWidth),
                        )
                    }
                }
            }

            // Padding order matters here. Horizontal padding comes first, then the bottom safe
            // inset, then s16 on top and s16 or s40 below, so the bottom gap sits above the inset
            // rather than inside it. The horizontal padding follows the tablet flag, not the width
            // breakpoint.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isTablet) horizontalPadding else dsTheme.spacing.s16,
                        vertical = 0.dp
                    )
                    .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Bottom))
                    .padding(
                        top = dsTheme.spacing.s16,
                        bottom = byWidthBreakpoint(dsTheme.spacing.s16, dsTheme.spacing.s40)
                    ),
                contentAlignment = Alignment.Center
            ) {
                bottomContent()
            }
        }
    }
}

@Preview
@Composable
private fun SetupStageLayoutPreview() {
    SetupStageLayout(
        illustration = {  },
        title = "Setup Your Device",
        subtitle = "Follow the instructions to complete the setup process.",
        bottomContent = {  },
    )
}
