/*
 * Defines ready-made top-bar samples as composable lambda values, each rendering DSTopBar with a
 * hard-coded DSTopBarConfig and one of two theme sizes, topBarM or topBarL, from LocalDSTheme.
 * Each lambda reads the theme when it composes, so it must be invoked inside a composition where
 * LocalDSTheme is provided. The back and action click handlers are empty, so the samples show
 * layout and state only. The variants differ in which controls are shown, the progress value,
 * whether a title and subtitle appear, and a fixed scroll offset.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.theme.LocalDSTheme

/**
 * Shows the back button, action, progress bar, title and subtitle with the medium theme and no
 * scroll offset, the same config the two offset variants below reuse.
 */
internal val topBarMWithTitle: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,
            progress = 0.125F,
            title = "Is a grown-up around?",
            subtitle = "They can help you get things set up, so you can focus on playing!"
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarM
    )
}

/**
 * Sets centerContentOnly and turns off all three controls, so the only content supplied is the
 * centerContent slot, a "LOGO" text styled with the theme's headlineM and textPrimary color.
 */
internal val topBarMLogo: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = false,
            showAction = false,
            showProgressBar = false,
            centerContentOnly = true
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarM,
        centerContent = {
            DSText(
                text = "LOGO",
                textStyle = theme.typography.headlineM,
                color = theme.colors.textPrimary
            )
        }
    )
}

/**
 * Uses the same controls as the titled variant but has no title or subtitle, and its progress is
 * 0.5 instead of 0.125.
 */
internal val topBarMHalfProgress: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,
            progress = 0.5F
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarM
    )
}

/**
 * Uses the same config as topBarMWithTitle and adds scrollOffset, a lambda that always returns
 * 50F, so the bar always receives that fixed offset.
 */
internal val topBarMWithTitleProgress50: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,
            progress = 0.125F,
            title = "Is a grown-up around?",
            subtitle = "They can help you get things set up, so you can focus on playing!"
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarM,
        scrollOffset = { 50F }
    )
}

/**
 * Same as the previous variant but with the offset fixed at 100F, giving a second offset value to
 * compare with 50F.
 */
internal val topBarMWithTitleProgress100: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,
            progress = 0.125F,
            title = "Is a grown-up around?",
            subtitle = "They can help you get things set up, so you can focus on playing!"
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarM,
        scrollOffset = { 100F }
    )
}

/**
 * Large-theme counterpart of topBarMWithTitle, with the same config values passed with
 * theme.topBarL.
 */
internal val topBarLWithTitle: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,            progress = 0.125F,
            title = "Is a grown-up around?",
            subtitle = "They can help you get things set up, so you can focus on playing!"
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarL
    )
}

/**
 * Wraps the large logo bar in a Box that paints backgroundPagePrimary, so the bar is drawn over
 * the page color rather than over whatever the caller places behind it.
 */
internal val topBarLLogoBox: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    Box(
        Modifier.background(theme.colors.backgroundPagePrimary)
    ) {
        DSTopBar(
            config = DSTopBarConfig(
                showBackButton = false,
                showAction = false,
                showProgressBar = false,
                centerContentOnly = true
            ),
            onBackClick = { },
            onActionClick = { },
            theme = theme.topBarL,
            centerContent = {
                DSText(
                    text = "LOGO",
                    textStyle = theme.typography.headlineM,
                    color = theme.colors.textPrimary
                )
            }
        )
    }
}

/**
 * Large theme with a title, subtitle and progress of 0.5, unlike the medium half-progress variant,
 * which has no text.
 */
internal val topBarLHalfProgress: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    DSTopBar(
        config = DSTopBarConfig(
            showBackButton = true,
            showAction = true,
            showProgressBar = true,
            progress = 0.5F,
            title = "Is a grown-up around?",
            subtitle = "They can help you get things set up, so you can focus on playing!"
        ),
        onBackClick = { },
        onActionClick = { },
        theme = theme.topBarL
    )
}
