/*
 * Draws a top bar in one of two modes: a centred logo box when the config asks for a logo and
 * content is supplied, otherwise a header row with an optional centred title and subtext below it.
 * A caller-supplied scroll offset is turned into a clamped alpha. That alpha fades the title and
 * subtext out and fades the background tint in over a distance computed from the style. Once the
 * text is fully faded, its bottom padding can animate to a collapsed value. The style falls back
 * to an M or L variant chosen by width breakpoint from the current theme.
 */
package com.dralanex.designsystem.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.dsContentPadding
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_arrow_back_ios
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * Built from the given theme through DSTopBarStyles on every read; the getter keeps no cached
 * instance.
 */
val DSTheme.topBarM: DSTopBarStyle
    get() = DSTopBarStyles.m(this)

val DSTheme.topBarL: DSTopBarStyle
    get() = DSTopBarStyles.l(this)

/**
 * The getter is composable so that byWidthBreakpoint can run in composition, where it picks
 * between the M and L styles by width breakpoint.
 */
val DSTheme.topBarResponsive: DSTopBarStyle
    @Composable
    get() = byWidthBreakpoint(
        topBarM,
        topBarL,
    )

/**
 * Sum of the row's header padding and the icon button's inner padding; for example, 16dp + 8dp
 * gives 24dp.
 */
val DSTopBarStyle.closeGlyphInset: Dp
    get() = headerPadding + buttonPadding

/**
 * Scroll offset is read through a lambda, so the caller's scroll state is read only inside the
 * derived states below.
 */
@Composable
fun DSTopBar(
    config: DSTopBarConfig,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: DSTopBarStyle? = null,
    backIcon: DrawableResource = DSRes.drawable.icon_arrow_back_ios,
    closeIcon: DrawableResource = DSRes.drawable.icon_close,
    logoContent: (@Composable () -> Unit)? = null,
    scrollOffset: () -> Float = { 0f },
    collapsesTitleOnScroll: Boolean = true,
    onActionClick: () -> Unit = {},
) {
    val theme = LocalDSTheme.current
    // An explicit style always wins, and null falls back to the responsive M/L style.
    val resolvedStyle = style ?: theme.topBarResponsive
    // Scroll distance over which the title fades out and the background blur fades in.
    val fadeScrollThresholdDp =
        (resolvedStyle.headerPadding * 2 + resolvedStyle.buttonSize + resolvedStyle.buttonPadding * 2).value
    // Example: with headerPadding 16, buttonSize 24 and buttonPadding 8, the threshold is 32 + 24
    // + 16 = 72. An offset of 36 gives 0.5, 72 or more gives 0, and a negative offset clamps to 1.
    // Because of derivedStateOf, scrolling only triggers recomposition when this clamped value
    // changes.
    val scrollAlpha by remember {
        derivedStateOf {
            (1f - scrollOffset() / fadeScrollThresholdDp).coerceIn(0f, 1f)
        }
    }
    // The collapsed padding is chosen only at exactly zero alpha, meaning the offset is at or past
    // the threshold. With collapsing disabled, the normal padding is always used. The switch
    // animates over 300ms.
    val textGroupPadding by animateDpAsState(
        targetValue =
            if (collapsesTitleOnScroll && scrollAlpha == 0f) {
                resolvedStyle.collapsedTextGroupPaddingBottom
            } else {
                resolvedStyle.textGroupPaddingBottom
            },
        animationSpec = tween(300),
        label = "textGroupPaddingBottom",
    )
    // Title and subtext each ease toward the same scroll alpha over 300ms, so the text trails the
    // raw scroll value instead of jumping.
    val titleAlpha by animateFloatAsState(scrollAlpha, tween(300), label = "titleAlpha")
    val subtextAlpha by animateFloatAsState(scrollAlpha, tween(300), label = "subtextAlpha")
    // This is the inverse of scrollAlpha applied to the style colour's own alpha, and it is not
    // animated. Example: base alpha 0.8 at offset 36 of 72 gives 0.8 * 0.5 = 0.4. At offset 0 the
    // tint is fully transparent.
    val blurColor by remember {
        derivedStateOf {
            resolvedStyle.backgroundBlurColor.copy(
                alpha = resolvedStyle.backgroundBlurColor.alpha *
                    (1f - (1f - scrollOffset() / fadeScrollThresholdDp).coerceIn(0f, 1f)),
            )
        }
    }

    // The tint is painted once here behind the whole bar. The children receive showBlur = false,
    // so the colour is not layered twice.
    Box(
        modifier = modifier
            .testIdContainer(config.testId)
            .fillMaxWidth()
            .background(blurColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // Logo mode needs both the flag and non-null content. If showLogo is set without content,
        // the header layout is shown instead. Logo mode never shows the title.
        if (config.showLogo && logoContent != null) {
            DSTopBarLogoContent(
                logoContent = logoContent,
                showBlur = false,
                style = resolvedStyle,
            )
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DSTopBarHeader(
                    config = config,
                    onBackClick = onBackClick,
                    onCloseClick = onCloseClick,
                    onActionClick = onActionClick,
                    showBlur = false,
                    style = resolvedStyle,
                    backIcon = backIcon,
                    closeIcon = closeIcon,
                )

                // Without a title the whole text group is skipped, so a subtext alone is never
                // shown.
                config.title?.let { title ->
                    DSTopBarTextGroup(
                        title = title,
                        subtext = config.subtext,
                        titleAlpha = { titleAlpha },
                        subtextAlpha = { subtextAlpha },
                        paddingBottom = textGroupPadding,
                        style = resolvedStyle,
                    )
                }
            }
        }
    }
}

/**
 * SpaceBetween places the left slot, optional progress bar and right slot across the row. The
 * spacers match the icon button's size so the progress bar stays centred when a button is hidden.
 */
@Composable
private fun DSTopBarHeader(
    config: DSTopBarConfig,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onActionClick: () -> Unit,
    showBlur: Boolean,
    style: DSTopBarStyle,
    backIcon: DrawableResource,
    closeIcon: DrawableResource,
) {
    val theme = LocalDSTheme.current
    // Modifier order matters here. The background comes before the top inset padding so any tint
    // reaches under the status bar. Content padding and vertical padding then apply inside the
    // inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (showBlur) it.background(style.backgroundBlurColor) else it }
            .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Top))
            .dsContentPadding(style.headerPadding, style.headerPadding)
            .padding(vertical = style.headerPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (config.showBackButton) {
            // A null style tint falls back to the theme's secondary100 colour.
            val tint = style.buttonTint ?: theme.colors.secondary100
            DSIconButton(
                icon = backIcon,
                contentDescription = "Back",
                onClick = onBackClick,
                style = style,
                tint = tint,
                modifier = Modifier.testIdControl(config.testId?.let(DSTopBarTestIds::back)),
            )
        } else {
            // This uses the same size formula as DSIconButton, buttonSize plus padding on both
            // sides.
            Spacer(modifier = Modifier.size(style.buttonSize + style.buttonPadding * 2))
        }

        if (config.showProgressBar) {
            DSProgressIndicator(
                progress = config.progress,
                style = theme.progress.linear,
                modifier = Modifier
                    .width(style.progressBarWidth)
                    .height(theme.spacing.s8),
            )
        }

        // The close button takes precedence, so the text action appears only when the close button
        // is hidden and actionText is set.
        if (config.showCloseButton) {
            val tint = style.buttonTint ?: theme.colors.secondary100
            DSIconButton(
                icon = closeIcon,
                contentDescription = "Close",
                onClick = onCloseClick,
                style = style,
                tint = tint,
                modifier = Modifier.testIdControl(config.testId?.let(DSTopBarTestIds::close)),
            )
        } else if (config.actionText != null) {
            // Here actionText is known to be non-null from the else-if check above.
            DSButton(
                text = config.actionText,
                onClick = onActionClick,
                style = theme.button.textMedium,
                testId = config.testId?.let(DSTopBarTestIds::action),
            )
        } else {
            Spacer(modifier = Modifier.size(style.buttonSize + style.buttonPadding * 2))
        }
    }
}

@Composable
private fun DSTopBarTextGroup(
    title: String,
    subtext: String?,
    titleAlpha: () -> Float,
    subtextAlpha: () -> Float,
    paddingBottom: Dp,
    style: DSTopBarStyle,
) {
    // Top padding is zero because the header row above already adds its own vertical padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = style.textGroupPaddingHorizontal,
                top = 0.dp,
                end = style.textGroupPaddingHorizontal,
                bottom = paddingBottom,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(style.textGroupSpacing),
    ) {
        // Both texts fill the width and centre their lines, so long titles wrap symmetrically.
        DSText(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { alpha = titleAlpha() },
            style = style.titleStyle,
            color = style.titleColor,
            textAlign = TextAlign.Center,
        )

        if (subtext != null) {
            DSText(
                text = subtext,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { alpha = subtextAlpha() },
                style = style.subtextStyle,
                color = style.subtextColor,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun DSTopBarLogoContent(
    logoContent: @Composable () -> Unit,
    showBlur: Boolean,
    style: DSTopBarStyle,
) {
    // Uses the same inset order as the header, but with logoSpacing for both content and vertical
    // padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (showBlur) it.background(style.backgroundBlurColor) else it }
            .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Top))
            .dsContentPadding(style.logoSpacing, style.logoSpacing)
            .padding(vertical = style.logoSpacing),
        contentAlignment = Alignment.Center,
    ) {
        // The logo is centred inside the padded box.
        logoContent()
    }
}

/**
 * Renders an icon-only DSButton with empty text. Example: a 24dp icon with 8dp padding gives a
 * 40dp square, with minimum height and horizontal padding set so the icon fills the space inside
 * the padding exactly.
 */
@Composable
private fun DSIconButton(
    icon: DrawableResource,
    contentDescription: String,
    onClick: () -> Unit,
    style: DSTopBarStyle,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    val buttonSize = style.buttonSize + style.buttonPadding * 2
    DSButton(
        text = "",
        onClick = onClick,
        modifier = modifier.size(buttonSize),
        style = theme.button.iconMedium.copy(
            minHeight = buttonSize,
            horizontalPadding = style.buttonPadding,
            iconSize = style.buttonSize,
        ),
        leadingIcon = { buttonStyle ->
            DSIcon(
                icon = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(buttonStyle.iconSize),
                tintColor = tint,
            )
        },
    )
}

/**
 * Each preview below passes an empty content lambda to DesignSystemPreview.
 */
@Composable
private fun DSTopBarPreviewPhoneDefault() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewPhoneLogo() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewPhoneWithoutTextBlock() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewPhoneFadeOut() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewPhoneCollapsedAfterScrolling() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewTabletDefault() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewTabletLogo() {
    DesignSystemPreview {}
}

@Composable
private fun DSTopBarPreviewTabletWithoutTextBlock() {
    DesignSystemPreview {}
}
