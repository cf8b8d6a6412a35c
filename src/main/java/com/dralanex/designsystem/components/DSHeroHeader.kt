package com.dralanex.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_arrow_back_ios
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

import kotlin.math.roundToInt

/**
 * Each read builds a new provider from the theme.
 */
val DSTheme.heroHeader: DSHeroHeaderStyleProvider
    get() = DSHeroHeaderStyleProvider(this)

/**
 * Returns the same provider type as heroHeaderContent.
 */
val DSTheme.headerContent: DSHeroHeaderContentStyleProvider
    get() = DSHeroHeaderContentStyleProvider(this)

val DSTheme.heroHeaderContent: DSHeroHeaderContentStyleProvider
    get() = DSHeroHeaderContentStyleProvider(this)

/** Leading inset of the expanded content: the larger of the safe area and the baseline, plus the extra. */
fun DSHeroHeaderStyle.contentStart(safeAreaLeading: Dp): Dp =
    maxOf(safeAreaLeading, contentLeadingPadding) + contentLeadingExtra

/** Trailing inset: the safe area plus the trailing baseline. */
fun DSHeroHeaderStyle.contentEnd(safeAreaTrailing: Dp): Dp =
    safeAreaTrailing + contentTrailingPadding

/**
 * A hero header: a back-navigation row plus an expanded title block that cross-fade on
 * [collapseProgress].
 *
 * - Back row: a tappable back target (semantics role Button) whose leading padding is the
 *   larger of the leading safe-area inset and [DSHeroHeaderStyle.backNavLeadingPadding].
 *   While [collapseProgress] is above 0 the row also shows the ellipsized title, inset on
 *   the trailing edge by [contentEnd].
 * - Expanded block: optional [descAboveTitle], then the title row (a progress ring when
 *   [completion] is above 0, followed by the two-line ellipsized [title]), then optional
 *   [descBelowTitle] and the [accessory] slot. It is inset by [contentStart] on the leading
 *   edge and by the image width on the trailing edge, and keeps its bottom edge anchored
 *   while it shrinks.
 * - Image: [imageContent] in an [imageSize] box at the top-end corner; it takes no height
 *   once fully collapsed.
 *
 * @param style back-row geometry, colors and typography.
 * @param contentStyle colors and typography for the expanded content.
 * @param onBackTap Called when the back button is tapped.
 * @param completion progress shown by the ring next to the expanded title; no ring at 0.
 * @param collapseProgress `0` = expanded, `1` = fully collapsed. The image and the expanded
 *   block fade out over the first half; the collapsed title fades in with it.
 * @param backgroundColor Solid fill drawn behind the header at `alpha = collapseProgress`.
 * @param accessory Optional slot, rendered at the end of the collapsed row while
 *   [collapseProgress] is above 0 (receiving [collapseProgress]) and at the bottom of the
 *   expanded block while it is below 0.5 (receiving `null`).
 */
@Composable
fun DSHeroHeader(
    backLabel: String,
    title: String,
    style: DSHeroHeaderStyle,
    contentStyle: DSHeroHeaderContentStyle,
    imageSize: DpSize,
    imageContent: (@Composable () -> Unit),
    onBackTap: () -> Unit,
    modifier: Modifier = Modifier,
    descAboveTitle: String? = null,
    descBelowTitle: String? = null,
    completion: Float = 0f,
    collapseProgress: () -> Float = { 0f },
    backgroundColor: Color = Color.Transparent,
    testId: String? = null,
    accessory: (@Composable (collapseProgress: (() -> Float)?) -> Unit)? = null,
) {
    val theme = LocalDSTheme.current
    val layoutDirection = LocalLayoutDirection.current
    val safeArea = dsAppSafeInsets().asPaddingValues()
    // The back target's start padding is the larger of the start inset and the style baseline. For
    // example, an inset of 0 against a baseline of 16 gives 16, and an inset of 48 gives 48.
    val leadingNav by remember(style, layoutDirection) {
        derivedStateOf { maxOf(safeArea.calculateStartPadding(layoutDirection), style.backNavLeadingPadding) }
    }
    // contentStart adds the extra on top of the larger value. For example, an inset of 48, a
    // baseline of 16 and an extra of 8 give 56.
    val leadingContent by remember(style, layoutDirection) {
        derivedStateOf { style.contentStart(safeArea.calculateStartPadding(layoutDirection)) }
    }
    // The trailing value is always inset plus baseline, never a maximum.
    val contentTrailing by remember(style, layoutDirection) {
        derivedStateOf { style.contentEnd(safeArea.calculateEndPadding(layoutDirection)) }
    }
    // Threshold flags, so composition only changes when a threshold is crossed.
    val collapsed by remember(collapseProgress) { derivedStateOf { collapseProgress() > 0f } }
    // 0.5 is where the block and image alpha, 1 - 2 × progress, reaches 0. The accessory leaves
    // the block just as the block becomes invisible.
    val expanded by remember(collapseProgress) { derivedStateOf { collapseProgress() < 0.5f } }
    Box(
        modifier = modifier
            .testIdContainer(testId)
            .fillMaxWidth()
            .drawBehind {
                // Progress is read in the draw phase, so a change only redraws. The clamp keeps
                // values outside 0..1 from reaching drawRect as alpha.
                drawRect(color = backgroundColor, alpha = collapseProgress().coerceIn(0f, 1f))
            },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // ── Back-nav row ─────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = style.collapsedBarHeight),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // clickable comes before padding, so the padded area is part of the touch target
                // and the ripple bounds.
                Row(
                    modifier = Modifier
                        .testIdControl(testId?.let { DSHeroHeaderTestIds.back(it) })
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = style.colors.textPrimary),
                            onClick = onBackTap,
                            role = Role.Button,
                        )
                        .padding(
                            start = leadingNav,
                            top = style.backNavVerticalPadding,
                            bottom = style.backNavVerticalPadding,
                            end = theme.spacing.s12,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(style.backIconToLabelSpacing),
                ) {
                    // No description here because the label text beside the icon already names the
                    // action.
                    DSIcon(
                        icon = DSRes.drawable.icon_arrow_back_ios,
                        contentDescription = null,
                        modifier = Modifier.size(style.backIconSize),
                        tintColor = style.colors.backIconTint,
                    )
                    DSText(
                        text = backLabel,
                        maxLines = 1,
                        color = style.colors.textPrimary,
                        style = style.backLabelStyle,
                    )
                }
                // Any progress above 0 shows the collapsed title row. Between 0 and 0.5 the
                // accessory is composed here and in the expanded block at the same time.
                if (collapsed) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = style.backIconToLabelSpacing, end = contentTrailing)
                            .graphicsLayer { alpha = collapseProgress().coerceIn(0f, 1f) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        DSText(
                            text = title,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = style.colors.textPrimary,
                            style = style.collapsedTitleStyle,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = theme.spacing.s8),
                        )
                        // In the collapsed row the accessory receives the live progress lambda.
                        accessory?.invoke(collapseProgress)
                    }
                } else {
                    // Without a collapsed title, the spacer takes the remaining width so the back
                    // target stays at the start.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // ── Expanded content block ───────────────────────────────────
            val rowHorizontal = leadingContent
            // The end padding equals the image width so the text does not run under the top-end
            // image. zIndex raises the block above the back row in drawing order, because the
            // upward offset overlaps that row.
            HeroExpandedBlock(
                title = title,
                descAboveTitle = descAboveTitle,
                descBelowTitle = descBelowTitle,
                completion = completion,
                style = contentStyle,
                // The accessory is only shown here while the block is still visible.
                accessory = if (expanded) accessory else null,
                modifier = Modifier
                    .zIndex(1f)
                    .padding(start = rowHorizontal, end = imageSize.width)
                    .collapsingBottomAnchoredHeight(collapseProgress)
                    .graphicsLayer { alpha = (1f - collapseProgress() * 2f).coerceIn(0f, 1f) },
            )
        }

        // ── Image (fades out by half-collapse) ────────────────────────────
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .collapsingHeight(collapseProgress)
                .size(imageSize.width, imageSize.height)
                .graphicsLayer { alpha = (1f - collapseProgress() * 2f).coerceIn(0f, 1f) },
        ) {
            // The image sits in the Box on top of the Column and takes no part in the Column's
            // height.
            imageContent()
        }
    }
}

/**
 * The expanded content block: optional text above the title → progress ring + [title]
 * (two-line ellipsis) → optional description → the [accessory] slot below
 * [DSHeroHeaderContentStyle.buttonTopPadding].
 */
@Composable
private fun HeroExpandedBlock(
    title: String,
    descAboveTitle: String?,
    descBelowTitle: String?,
    completion: Float,
    style: DSHeroHeaderContentStyle,
    accessory: (@Composable (collapseProgress: (() -> Float)?) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(style.verticalSpacing),
    ) {
        descAboveTitle?.let {
            DSText(
                text = it,
                color = style.colors.textPrimary,
                style = style.aboveTitleStyle,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(style.progressToTitleSpacing),
        ) {
            // The ring appears only for completion above 0, so zero or negative values show no
            // ring.
            if (completion > 0f) {
                DSProgressIndicator(
                    progress = completion,
                    style = style.progressRingStyle,
                )
            }
            DSText(
                text = title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                color = style.colors.textPrimary,
                style = style.titleStyle,
                modifier = Modifier.weight(1f),
            )
        }
        descBelowTitle?.let {
            DSText(
                text = it,
                color = style.colors.textPrimary,
                style = style.descriptionStyle,
            )
        }
        // This wrapper is always composed, so its top padding and the column spacing still take
        // space when the accessory is null.
        Column(
            modifier = Modifier.padding(top = style.buttonTopPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            // Passing null tells the accessory it is placed in the expanded block rather than the
            // collapsed row.
            accessory?.invoke(null)
        }
    }
}

/**
 * Measures the content at full height and reports zero height once [collapseProgress]
 * reaches 1.
 */
private fun Modifier.collapsingHeight(collapseProgress: () -> Float): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Height is full until progress reaches exactly 1, so the image keeps reserving its full
        // box while partly collapsed. It is placed at the top and never offset.
        val h = if (collapseProgress() >= 1f) 0 else placeable.height
        layout(placeable.width, h) { placeable.place(0, 0) }
    }

/**
 * Shrinks the reported height to (1 - [collapseProgress]) × the measured height and
 * offsets the content so its bottom edge stays anchored.
 */
private fun Modifier.collapsingBottomAnchoredHeight(collapseProgress: () -> Float): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Reported height is the measured height scaled by the remaining progress. For example,
        // 200 px at progress 0.25 gives 150, and at 1 it gives 0. Progress above 1 would go
        // negative, so it is clamped to 0.
        val h = (placeable.height * (1f - collapseProgress())).roundToInt().coerceAtLeast(0)
        layout(placeable.width, h) {
            // Placing at h minus the full height moves the content up by the collapsed amount. For
            // example, 200 px at progress 0.25 is placed at y = -50, so the bottom edge stays
            // where the shrunken box ends.
            placeable.place(0, h - placeable.height)
        }
    }

@Composable
private fun DSHeroHeaderPreview() {
    DesignSystemPreview {
        val theme = LocalDSTheme.current
        DSHeroHeader(
            backLabel = "Back",
            title = "Preview title",
            style = theme.heroHeader.m,
            contentStyle = theme.heroHeaderContent.m,
            imageSize = DpSize(160.dp, 160.dp),
            imageContent = {},
            onBackTap = {},
            descBelowTitle = "Preview description",
            completion = 0.5f,
        )
    }
}
