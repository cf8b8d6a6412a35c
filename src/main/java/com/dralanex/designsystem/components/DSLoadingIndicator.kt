/*
 * Supplies the design-system loading spinner, a Material CircularProgressIndicator whose size,
 * stroke width and colour all come from a DSLoadingIndicatorStyle. The theme's loading extension
 * hands out a style provider. The page-level overload asks that provider for a style matching the
 * current height breakpoint, then delegates to the explicit-style overload. The previews render
 * the m, l, xl and on-scrim styles under the default preview theme and under SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * The getter builds a new provider bound to this theme on every read, so nothing is cached between
 * calls.
 */
val DSTheme.loading: DSLoadingIndicatorStyleProvider
    get() = DSLoadingIndicatorStyleProvider(this)

/** Styled loading indicator. Style is always explicit — the page-level variant uses [LocalDSHeightBreakpoint]. */
@Composable
fun DSLoadingIndicator(
    style: DSLoadingIndicatorStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // Size, tint and stroke width come only from the style argument; the caller's modifier is
    // applied first, with the test id and size added after it.
    CircularProgressIndicator(
        modifier = modifier
            .testIdControl(testId)
            .size(style.size),
        color = style.tint,
        strokeWidth = style.strokeWidth,
    )
}

/** Page-level loading indicator. Picks its style from the current height breakpoint. */
@Composable
fun DSLoadingIndicator(
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // Both the theme and the height breakpoint are read from composition locals, so the chosen
    // style follows whichever providers enclose this call.
    val style = LocalDSTheme.current.loading.page(LocalDSHeightBreakpoint.current)
    DSLoadingIndicator(style = style, modifier = modifier, testId = testId)
}

@Preview
@Composable
private fun DSLoadingIndicatorDralanexPreview() {
    DesignSystemPreview {
        DSLoadingIndicatorPreviewContent()
    }
}

@Preview
@Composable
private fun DSLoadingIndicatorSmpPreview() {
    // Renders the same preview content under SmpTheme, so the two themes' loading styles can be
    // compared side by side.
    DesignSystemPreview(SmpTheme) {
        DSLoadingIndicatorPreviewContent()
    }
}

/**
 * Every style is taken from the theme the enclosing preview provides, not from a fixed theme.
 */
@Composable
private fun DSLoadingIndicatorPreviewContent() {
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DSLoadingIndicator(theme.loading.m)
        DSLoadingIndicator(theme.loading.l)
        DSLoadingIndicator(theme.loading.xl)
        // On-scrim variant shown over an overlay background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(theme.colors.overlay40),
            contentAlignment = Alignment.Center,
        ) {
            // The on-scrim style sits on the overlay40 background so its tint is seen against the
            // kind of backdrop it targets.
            DSLoadingIndicator(theme.loading.onScrim.l)
        }
    }
}
