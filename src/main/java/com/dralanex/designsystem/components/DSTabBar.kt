/*
 * Draws a vertical tab rail. DSTabBar picks a style, places one DSTabBarTabView per item in a
 * vertically centered column, and overlays DSTabBarIndicator at the selected tab's measured
 * position. Layout callbacks feed the state: the bar stores its own window y, the selected tab
 * stores its y relative to the bar and its height, and a LaunchedEffect moves the Animatable
 * indicatorY to that offset. A tap only calls onTabSelected with the item id, so the caller must
 * pass back a new selectedId before the label, semantics and indicator move. The preview functions
 * render five sample items under several themes and sizes.
 */
package com.dralanex.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Shared start inset used by the column's start padding and by the indicator's x offset, so the
 * indicator and the tab content start from the same edge.
 */
private val contentEdgeOffset = 4.dp

/**
 * Medium-size style for [DSTabBar]; used when no style is given.
 */
val DSTheme.tabBarM: DSTabBarStyle
    get() = DSTabBarStyles.m(this)

/**
 * Large-size style for [DSTabBar].
 */
val DSTheme.tabBarL: DSTabBarStyle
    get() = DSTabBarStyles.l(this)

/**
 * Extra-large style for [DSTabBar].
 */
val DSTheme.tabBarXL: DSTabBarStyle
    get() = DSTabBarStyles.xl(this)

/**
 * Vertical navigation rail with a trailing bump shape and an animated indicator behind the selected
 * tab. Navigation state stays with the caller; this component only routes taps by emitting the
 * selected item's ID.
 *
 * Items with [DSTabBarItem.alwaysHighlighted] use the highlighted label color in all states.
 */
@Composable
fun DSTabBar(
    items: List<DSTabBarItem>,
    selectedId: String?,
    modifier: Modifier = Modifier,
    style: DSTabBarStyle? = null,
    testId: String? = null,
    onTabSelected: (String) -> Unit,
) {
    val theme = LocalDSTheme.current
    // Without an explicit style the medium size from the current theme is used.
    val resolvedStyle = style ?: theme.tabBarM

    // Window y of the bar, captured in onGloballyPositioned and subtracted from each tab's window
    // y so the indicator offset is relative to the bar.
    var barY by remember { mutableFloatStateOf(0f) }
    // -1 means nothing has been measured yet; the effect and the indicator condition treat any
    // negative value as unmeasured.
    var yIndicatorPosition by remember { mutableFloatStateOf(-1f) }
    var indicatorHeight by remember { mutableFloatStateOf(0f) }

    // Starting at -1 lets the effect tell the first placement from later moves. For example, a
    // first measurement of 120f snaps straight to 120, and a later 200f animates from 120 to 200
    // over 300 ms.
    val indicatorY = remember { Animatable(-1f) }

    // The first known position is applied directly, later ones are animated.
    LaunchedEffect(yIndicatorPosition) {
        if (yIndicatorPosition >= 0f) {
            if (indicatorY.value < 0f) {
                indicatorY.snapTo(yIndicatorPosition)
            } else {
                indicatorY.animateTo(targetValue = yIndicatorPosition, animationSpec = tween(300))
            }
        }
    }

    // Keyed on bumpSize, so the shape is rebuilt only when that size changes, not on every
    // recomposition.
    val shape =
        remember(resolvedStyle.bumpSize) {
            DSBumpShape(
                edge = DSBumpEdge.TRAILING,
                direction = DSBumpDirection.OUTWARD,
                bumpSize = resolvedStyle.bumpSize,
            )
        }

    // IntrinsicSize.Min makes the rail only as wide as its content and padding, and the background
    // is clipped to the bump shape.
    Box(
        modifier =
            modifier
                .testIdContainer(testId)
                .fillMaxHeight()
                .width(IntrinsicSize.Min)
                .background(resolvedStyle.backgroundColor, shape)
                .onGloballyPositioned { coordinates ->
                    barY = coordinates.positionInWindow().y
                },
        contentAlignment = Alignment.CenterStart,
    ) {
        // The end padding reserves bumpSize plus s4 so the tabs stay clear of the trailing bump.
        // The start padding repeats the indicator's x offset plus s12.
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Start))
                    .padding(
                        start =
                            contentEdgeOffset + theme.spacing.s12 +
                                resolvedStyle.indicatorStartPadding,
                        end = resolvedStyle.bumpSize + theme.spacing.s4,
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(resolvedStyle.tabSpacing, Alignment.CenterVertically),
        ) {
            // key(item.id) ties each tab's composition and remembered interaction source to its
            // id, even if the list is reordered.
            items.forEach { item ->
                key(item.id) {
                    DSTabBarTabView(
                        modifier =
                            Modifier.onGloballyPositioned { coordinates ->
                                if (item.id == selectedId) {
                                    yIndicatorPosition = coordinates.positionInWindow().y - barY
                                    indicatorHeight = coordinates.size.height.toFloat()
                                }
                            },
                        item = item,
                        testId = testId?.let { DSTabBarTestIds.tab(it, item.id) },
                        isSelected = item.id == selectedId,
                        style = resolvedStyle,
                        onClick = { onTabSelected(item.id) },
                    )
                }
            }
        }

        // The indicator appears only while a listed tab is selected and after its offset has been
        // measured, so nothing is drawn before the first layout.
        if (items.any { it.id == selectedId } && yIndicatorPosition >= 0f) {
            // matchParentSize lets the indicator cover the bar without changing the size the Box
            // measures from its column.
            DSTabBarIndicator(
                modifier = Modifier.matchParentSize(),
                style = resolvedStyle,
                indicatorY = indicatorY.value,
                indicatorHeight = indicatorHeight,
            )
        }
    }
}

@Composable
private fun DSTabBarTabView(
    modifier: Modifier = Modifier,
    item: DSTabBarItem,
    testId: String?,
    isSelected: Boolean,
    style: DSTabBarStyle,
    onClick: () -> Unit,
) {
    // The interaction source is passed together with indication = null, so a tap shows no ripple
    // or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // The merged semantics node carries Role.Tab and the selected flag, so accessibility services
    // announce the icon and label as one tab.
    Column(
        modifier =
            modifier
                .width(style.contentWidth)
                .testIdControl(testId)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Tab,
                    onClick = onClick,
                ).semantics(mergeDescendants = true) {
                    selected = isSelected
                },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(modifier = Modifier.size(style.iconHeight), contentAlignment = Alignment.Center) {
            // The icon lambda receives the selection state, so the caller decides how a selected
            // icon looks.
            item.icon(isSelected)
        }

        Spacer(modifier = Modifier.height(style.iconLabelSpacing))

        val theme = LocalDSTheme.current
        // The label color depends only on alwaysHighlighted and never on selection; the icon and
        // the indicator show selection.
        val labelColor =
            when {
                item.alwaysHighlighted -> style.highlightedLabelColor

                else -> style.labelColor
            }
        // The label is limited to one line inside contentWidth, so a long label such as "Home Long
        // name" is cut off with an ellipsis.
        DSText(
            text = item.label,
            modifier = Modifier.padding(horizontal = theme.spacing.s4),
            color = labelColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style.labelStyle,
        )
    }
}

@Composable
private fun DSTabBarIndicator(
    modifier: Modifier,
    style: DSTabBarStyle,
    indicatorY: Float,
    indicatorHeight: Float,
) {
    val density = LocalDensity.current

    // Applies the same start inset as the tab column, so an offset measured against the bar lands
    // at the matching place here.
    Box(
        modifier =
            modifier
                .windowInsetsPadding(dsAppSafeInsets().only(WindowInsetsSides.Start)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Layout gives pixels, so the y offset and the height are converted to dp with the current
        // density; for example, 240 px at density 2 becomes 120 dp.
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        x = contentEdgeOffset + style.indicatorStartPadding,
                        y = with(density) { indicatorY.toDp() },
                    ).width(style.indicatorWidth)
                    .height(with(density) { indicatorHeight.toDp() })
                    .clip(RoundedCornerShape(style.indicatorCornerRadius))
                    .background(style.activeIndicatorColor),
        )
    }
}

@DesignSystemThemeVariantsPreview
@PreviewLightDark
@Composable
private fun DSTabBarDralanexPreview() {
    DesignSystemPreview {
        // Renders the extra-large style with the current theme.
        DSTabBarPreviewContent(style = LocalDSTheme.current.tabBarXL)
    }
}

@DesignSystemThemeVariantsPreview
@PreviewLightDark
@Composable
private fun DSTabBarSmpLargePreview() {
    // Renders the large style under SmpTheme.
    DesignSystemPreview(theme = SmpTheme) {
        DSTabBarPreviewContent(style = SmpTheme.tabBarL)
    }
}

@DesignSystemThemeVariantsPreview
@PreviewLightDark
@Composable
private fun DSTabBarSmpXLargePreview() {
    // Renders the extra-large style under SmpTheme.
    DesignSystemPreview(theme = SmpTheme) {
        DSTabBarPreviewContent(style = SmpTheme.tabBarXL)
    }
}

@Composable
private fun DSTabBarPreviewContent(style: DSTabBarStyle) {
    // The last item sets alwaysHighlighted so the preview also shows the highlighted label color.
    val items =
        listOf(
            DSTabBarItem("home", "Home Long name") { DSText(text = "H") },
            DSTabBarItem("courses", "Courses") { DSText(text = "C") },
            DSTabBarItem("songs", "Songs") { DSText(text = "S") },
            DSTabBarItem("profile", "Profile") { DSText(text = "P") },
            DSTabBarItem("premium", "Premium", alwaysHighlighted = true) { DSText(text = "M") },
        )

    // With selectedId fixed to "home" and an empty callback, the indicator stays on the first tab
    // and taps change nothing.
    DSTabBar(
        items = items,
        selectedId = "home",
        modifier =
            Modifier
                .fillMaxHeight()
                .zIndex(1f)
                .background(androidx.compose.ui.graphics.Color.Transparent),
        style = style,
        onTabSelected = {},
    )
}
