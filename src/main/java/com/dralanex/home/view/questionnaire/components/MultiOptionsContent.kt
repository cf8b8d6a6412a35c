/*
 * Renders a multiple-choice questionnaire block as a grid of checkbox rows. MultiOptionsContent
 * passes block.options and block.columns to OptionsGrid and marks a row checked when
 * selectedValues contains that option's value. Each row gets a toggle callback that reports
 * MultiOptionToggled with the option's id and value. The rows keep no selection state of their
 * own, so a checkmark changes only after the caller updates selectedValues.
 */
package com.dralanex.home.view.questionnaire.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSCheckbox
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.Option

/**
 * Border width for a checked row; unchecked rows use the theme's card surface border width
 * instead.
 */
private val SELECTED_BORDER_WIDTH = 3.dp

@Composable
fun MultiOptionsContent(
    block: Block.MultiChoice,
    selectedValues: Set<String>,
    onInteraction: (BlockInteraction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current

    OptionsGrid(
        columns = block.columns,
        options = block.options,
        spacing = theme.spacing.s16,
        modifier = modifier,
    ) { option, cellModifier ->
        val isSelected = selectedValues.contains(option.value)
        // Remembered on onInteraction and option, so the row receives the same lambda instance
        // across recompositions until either of them changes.
        val onToggle =
            remember(onInteraction, option) {
                { onInteraction(BlockInteraction.MultiOptionToggled(option.id, option.value)) }
            }

        MultiOptionRow(
            option = option,
            checked = isSelected,
            onToggle = onToggle,
            modifier = cellModifier,
        )
    }
}

/**
 * Both the row and the checkbox call the same onToggle, so a tap on either one reports a single
 * toggle. The checked flag only drives the border and the checkbox.
 */
@Composable
private fun MultiOptionRow(
    option: Option,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    val shape = RoundedCornerShape(theme.radius.buttonSelect)

    // The label style is chosen between labelM and labelL by byWidthBreakpoint.
    val effectiveLabelStyle =
        byWidthBreakpoint(theme.typography.labelM, theme.typography.labelL)

    // Clip comes before background so the fill follows the rounded shape. Padding comes after
    // clickable, so the padded area also takes taps. The null indication shows no press feedback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = theme.spacing.s56)
            .clip(shape)
            .background(theme.colors.secondary0)
            .border(
                width = if (checked) SELECTED_BORDER_WIDTH else theme.effects.cardSurfaceBorderWidth,
                color = if (checked) theme.colors.borderSelectButtonSelected else theme.colors.borderSelectButtonDefault,
                shape = shape,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onToggle,
            ).padding(horizontal = theme.spacing.s16, vertical = theme.spacing.s12)
            .testIdControl(option.id),
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Boolean the checkbox offers is ignored and only onToggle is forwarded, so checked
        // always comes from selectedValues.
        DSCheckbox(
            checked = checked,
            onCheckedChange = remember(onToggle) { { _: Boolean -> onToggle() } },
            modifier = Modifier.size(theme.spacing.s32),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s4),
        ) {
            DSText(
                text = option.content.label,
                color = theme.colors.textSecondary,
                style = effectiveLabelStyle,
            )

            // A second, body-styled line appears only when a sublabel exists; a null sublabel
            // leaves just the label.
            option.content.sublabel?.let { sublabel ->
                DSText(
                    text = sublabel,
                    color = theme.colors.textSecondary,
                    style = theme.typography.bodyM,
                )
            }
        }
    }
}
