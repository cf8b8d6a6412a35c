package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Built from the receiver theme on each access; nothing is cached here.
 */
val DSTheme.actionBarM
    get() = DSActionBarStyles.m(this)
val DSTheme.actionBarL
    get() = DSActionBarStyles.l(this)

/**
 * A ready-to-use ActionBar with customizable buttons and optional footnote.
 *
 * The buttons are laid out horizontally or vertically, according to the layout type of the style.
 *
 * Place this ActionBar inside [DSActionBarContainer] to automatically handle safe area insets.
 *
 * @param modifier Modifier to be applied to the ActionBar
 * @param style Pre-configured style (uses actionBarM if not provided). Access as `DS.actionBarM` or `DS.actionBarL`
 * @param config Configuration for buttons and footnote
 * @param onClick Callback invoked when an action button is clicked
 * @param renderFootnote Composable content of footnote
 * @param renderButton Composable content of the button
 * @param T Type of the button identifier
 */
@Composable
fun <T> DSActionBar(
    modifier: Modifier = Modifier,
    style: DSActionBarStyle? = null,
    config: DSActionBarConfig<T>,
    onClick: (button: DSActionBarConfig.ActionButton<T>) -> Unit,
    renderFootnote: @Composable (footnote: DSActionBarConfig.Footnote, style: DSActionBarStyle.FootnoteStyle) -> Unit = { _, _ -> },
    renderButton: @Composable RowScope.(button: DSActionBarConfig.ActionButton<T>, buttonStyle: DSButtonStyle) -> Unit = { button, buttonStyle ->
        DSButton(
            onClick = { onClick(button) },
            text = button.label,
            style = buttonStyle
        )
    },
) {
    val theme = LocalDSTheme.current
    // A missing style falls back to the theme's M variant.
    val actualStyle = style ?: theme.actionBarM

    // Tertiary buttons use the style's text button style.
    fun getButtonStyle(buttonType: DSActionBarConfig.ActionButtonType): DSButtonStyle {
        return when (buttonType) {
            DSActionBarConfig.ActionButtonType.Primary -> actualStyle.primaryButtonStyle
            DSActionBarConfig.ActionButtonType.Secondary -> actualStyle.secondaryButtonStyle
            DSActionBarConfig.ActionButtonType.Tertiary -> actualStyle.textButtonStyle
        }
    }

    DSActionBar(
        modifier = modifier,
        style = actualStyle,
        footnote = config.footnote?.let { footnote -> { footnoteStyle -> renderFootnote(footnote, footnoteStyle) } },
    ) { layoutType ->
        when (layoutType) {
            DSActionBarStyle.LayoutType.Horizontal -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(actualStyle.buttonSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    config.buttons.forEach { button ->
                        key(button.id) {
                            // A custom renderButton replaces the default DSButton, so onClick only
                            // fires if that renderer calls it.
                            renderButton(button, getButtonStyle(button.type))
                        }
                    }
                }
            }

            DSActionBarStyle.LayoutType.Vertical -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(actualStyle.buttonSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    config.buttons.forEach { button ->
                        key(button.id) {
                            // Each button is wrapped in its own Row to give renderButton the
                            // RowScope it needs. The Column then centers that Row.
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                renderButton(button, getButtonStyle(button.type))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A composable that displays an ActionBar with custom content and an optional footnote.
 *
 * @param modifier Modifier to be applied to the ActionBar
 * @param style Pre-configured style (uses actionBarM if not provided). Access as `DS.actionBarM` or `DS.actionBarL`
 * @param footnote Optional composable content of the footnote
 * @param testId Optional test identifier of the container
 * @param content Composable content for the layout type of the style
 */
@Composable
fun DSActionBar(
    modifier: Modifier = Modifier,
    style: DSActionBarStyle? = null,
    footnote: (@Composable (style: DSActionBarStyle.FootnoteStyle) -> Unit)? = null,
    testId: String? = null,
    content: @Composable (layoutType: DSActionBarStyle.LayoutType) -> Unit,
) {
    val theme = LocalDSTheme.current
    // The same fallback applies when this overload is called directly.
    val actualStyle = style ?: theme.actionBarM

    Column(
        modifier = modifier
            .testIdContainer(testId)
            .fillMaxWidth()
            .padding(
                start = actualStyle.horizontalPadding,
                top = actualStyle.topPadding,
                end = actualStyle.horizontalPadding,
                bottom = actualStyle.bottomPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content(actualStyle.layoutType)
        // The spacer is added only with a footnote, so a bar without one has no trailing gap.
        if (footnote != null) {
            Spacer(modifier = Modifier.height(actualStyle.footnoteSpacing))
            footnote(actualStyle.footnoteStyle)
        }
    }
}

/**
 * Footnote composable for ActionBar with customizable text content.
 *
 * @param text Text content for the footnote
 * @param modifier Modifier for styling
 * @param style Style configuration for the footnote
 */
@Composable
fun DSActionBarFootnote(
    text: String,
    modifier: Modifier = Modifier,
    style: DSActionBarStyle.FootnoteStyle,
) {
    DSText(
        text = text,
        modifier = modifier,
        color = style.textColor,
        textAlign = TextAlign.Center,
        style = style.textStyle
    )
}

/**
 * A composable that fills the parent box with the ActionBar background.
 *
 * @param hasBackground Whether the ActionBar background color is shown
 */
@Composable
fun BoxScope.DSActionBarBackground(
    hasBackground: Boolean,
) {
    val theme = LocalDSTheme.current

    Box(
        modifier = Modifier
            .background(
                color = when (hasBackground) {
                    true -> theme.colors.backgroundActionBar
                    // Transparent still keeps the box in the layout, so toggling the background
                    // does not shift anything.
                    false -> Color.Transparent
                }
            )
            .matchParentSize()
    )
}

/**
 * A container for the ActionBar that handles the bottom safe insets.
 *
 * @param modifier Modifier to be applied to the ActionBar
 * @param backgroundContent Composable content of the background
 * @param content Composable content of the ActionBar
 */
@Composable
fun DSActionBarContainer(
    modifier: Modifier = Modifier,
    backgroundContent: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // With propagateMinConstraints, the container's minimum size is passed down to the background
    // and the inset box, so both cover at least the container's minimum size.
    Box(
        modifier = modifier,
        propagateMinConstraints = true
    ) {
        // Drawn first, so it sits behind the bar. It is outside the inset padding, so it extends
        // into the bottom safe area.
        backgroundContent()
        // Only the bar's content is pushed above the bottom inset. Other sides are left to the
        // caller.
        Box(
            modifier = Modifier.windowInsetsPadding(
                dsAppSafeInsets().only(WindowInsetsSides.Bottom)
            )
        ) {
            content()
        }
    }
}

@RunScreenshotTest()
@Composable
internal fun DSActionBarPreviewContent(isTablet: Boolean = false) {
    val theme = LocalDSTheme.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme.colors.backgroundPagePrimary)
    ) {
        DSActionBarContainer(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            // The tablet previews use the L style, the phone previews use the M style.
            val style = when (isTablet) {
                false -> theme.actionBarM
                true -> theme.actionBarL
            }
            DSActionBar(
                config = DSActionBarConfig(
                    buttons = listOf(
                        DSActionBarConfig.ActionButton(
                            data = 0,
                            type = DSActionBarConfig.ActionButtonType.Primary,
                            label = "Continue"
                        ),
                        DSActionBarConfig.ActionButton(
                            data = 1,
                            type = DSActionBarConfig.ActionButtonType.Secondary,
                            label = "Learn more",
                        )
                    ),
                    footnote = DSActionBarConfig.Footnote("Lorem Ipsum is simply dummy text of the printing and typesetting industry.")
                ),
                onClick = {},
                style = style
            )
        }
    }
}

@SmeDevicePreviews(useResource = false)
@Composable
private fun DSActionBarPhoneDralanexPreview() = DesignSystemPreview {
    DSActionBarPreviewContent()
}

@SmeDevicePreviews(useResource = false)
@Composable
private fun DSActionBarPhoneSmpPreview() = DesignSystemPreview(SmpTheme) {
    DSActionBarPreviewContent()
}

@PreviewTabletsDevices
@Composable
private fun DSActionBarTabletDralanexPreview() = DesignSystemPreview {
    DSActionBarPreviewContent(true)
}

@PreviewTabletsDevices
@Composable
private fun DSActionBarTabletSmpPreview() = DesignSystemPreview(SmpTheme) {
    DSActionBarPreviewContent(true)
}

/**
 * Places the action bar at the bottom center over the content. The content receives a bottom
 * padding equal to the measured height of the action bar.
 */
@Composable
fun DSActionBarScaffold(
    scrollState: ScrollableState,
    actionBar: @Composable BoxScope.(isFooterScrollable: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(padding: PaddingValues) -> Unit,
) {
    val density = LocalDensity.current
    // Measured height of the action bar in pixels. It starts at 0, so the first frame gives the
    // content no bottom padding. Once the bar is measured, the content recomposes with the real
    // padding.
    var footerHeight by remember { mutableIntStateOf(0) }
    // True while the scroll state can still move forward. False at the end, or when nothing
    // scrolls. Passed to the bar so it can react, for example by showing a background.
    val isFooterScrollable = scrollState.canScrollForward

    Box(modifier.fillMaxSize()) {
        // Content is placed first so the action bar, placed later in the same Box, draws on top of
        // it. The pixel height is converted to dp with the current density.
        content(PaddingValues(bottom = density.run { footerHeight.toDp() }))
        Box(Modifier
            .align(Alignment.BottomCenter)
            .onSizeChanged { footerHeight = it.height }
        ) {
            actionBar(isFooterScrollable)
        }
    }
}
