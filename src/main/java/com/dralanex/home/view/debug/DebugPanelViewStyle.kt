/*
 * Maps a design-system theme onto the colors, spacing, typography and component styles the debug
 * panel draws with. The private constructor leaves the companion's from(theme) as the way to build
 * one, and that method takes every field from theme tokens. The nested Block, Tab and Toggle types
 * group the settings for card blocks, the tab strip and labelled checkboxes. The destructive
 * button is the small primary button with its background replaced by the error feedback color.
 * Because all four types are data classes, two styles built from equal tokens compare equal.
 */
package com.dralanex.home.view.debug

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSCheckboxStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.checkbox
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Top-level values cover the page background, outer padding, the gap between blocks, group
 * headings and the three action button variants.
 */
internal data class DebugPanelViewStyle private constructor(
    val pageBackground: Color,
    val contentPadding: Dp,
    val blockSpacing: Dp,
    val groupTitle: DSTextStyle,
    val groupTitleColor: Color,
    val groupTitleTopPadding: Dp,
    val block: Block,
    val tab: Tab,
    val toggle: Toggle,
    val actionButton: DSButtonStyle,
    val primaryActionButton: DSButtonStyle,
    val destructiveActionButton: DSButtonStyle,
) {

    /**
     * Card settings for one block: corner radius and padding are both spacing tokens, and
     * contentSpacing separates the children inside the card.
     */
    internal data class Block(
        val background: Color,
        val border: Color,
        val cornerRadius: Dp,
        val padding: Dp,
        val contentSpacing: Dp,
        val title: DSTextStyle,
        val titleColor: Color,
    )

    /**
     * Tab strip settings: the strip has its own background and padding, and each tab item gets
     * separate horizontal and vertical padding.
     */
    internal data class Tab(
        val stripBackground: Color,
        val stripPadding: Dp,
        val itemSpacing: Dp,
        val itemHorizontalPadding: Dp,
        val itemVerticalPadding: Dp,
        val cornerRadius: Dp,
        val text: DSTextStyle,
        val textColor: Color,
    )

    /**
     * A checkbox paired with a text label, with spacing as the gap between them.
     */
    internal data class Toggle(
        val checkbox: DSCheckboxStyle,
        val label: DSTextStyle,
        val labelColor: Color,
        val spacing: Dp,
    )

    internal companion object {

        /**
         * A pure mapping with no side effects, so the same theme always yields equal styles.
         * Corner radii reuse spacing tokens (s12 for blocks, s8 for tabs).
         */
        fun from(theme: DSTheme): DebugPanelViewStyle = DebugPanelViewStyle(
            pageBackground = theme.colors.backgroundPageSecondary,
            contentPadding = theme.spacing.s16,
            blockSpacing = theme.spacing.s12,
            groupTitle = theme.typography.titleL,
            groupTitleColor = theme.colors.textPrimary,
            groupTitleTopPadding = theme.spacing.s24,
            block = Block(
                background = theme.colors.backgroundSurfaceCard,
                border = theme.colors.borderSurfaceCard,
                cornerRadius = theme.spacing.s12,
                padding = theme.spacing.s16,
                contentSpacing = theme.spacing.s8,
                title = theme.typography.titleS,
                titleColor = theme.colors.textPrimary,
            ),
            tab = Tab(
                stripBackground = theme.colors.backgroundSurfaceCard,
                stripPadding = theme.spacing.s8,
                itemSpacing = theme.spacing.s8,
                itemHorizontalPadding = theme.spacing.s16,
                itemVerticalPadding = theme.spacing.s12,
                cornerRadius = theme.spacing.s8,
                text = theme.typography.labelM,
                textColor = theme.colors.textSecondary,
            ),
            toggle = Toggle(
                checkbox = theme.checkbox.medium,
                label = theme.typography.bodyM,
                labelColor = theme.colors.textPrimary,
                spacing = theme.spacing.s8,
            ),
            actionButton = theme.button.secondarySmall,
            primaryActionButton = theme.button.primarySmall,
            destructiveActionButton = theme.button.primarySmall.copy(
                backgroundColor = theme.colors.feedbackError100,
            ),
        )
    }
}
