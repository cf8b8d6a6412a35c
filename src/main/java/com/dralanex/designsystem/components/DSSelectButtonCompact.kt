/*
 * Draws a compact select button as a rounded, bordered, clickable box and builds two layouts on
 * top of it. The base composable clips the box, gives it a minimum height, a background and a 1 dp
 * border whose color changes with `selected`, and adds a ripple click. It then hands the resolved
 * style to its content slot. The text variant fills that slot with a padded row holding an
 * optional leading control, a label and optional trailing icons. The selection variant turns a
 * `SelectionType` into a checkbox, a radio button or nothing, places it at the start or after the
 * icons, and passes everything to the text variant. Each layer uses the theme's medium style when
 * `style` is null, and the caller owns `selected` and must change it from the click callback.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Each read builds a new provider around the receiving theme; the composables below read its
 * `medium` style when no style is passed in.
 */
val DSTheme.selectButtonCompact
    get() = DSSelectButtonCompactStyleProvider(this)

/**
 * Compact SelectButton.
 *
 * It's visible only because there is a border around it; the selected
 * state uses the selected border color of the style.
 *
 * @param selected true for selected state and false for not selected.
 * @param onClick the button click listener
 * @param modifier modifiers
 * @param style [DSSelectButtonCompactStyle] provides background and border colors.
 * @param testId optional test id to identify the click action in tests.
 * @param content content builder composable from [DSSelectButtonCompactStyle]. Content of the button.
 */
@Composable
fun DSSelectButtonCompact(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: DSSelectButtonCompactStyle? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    testId: String? = null,
    content: @Composable BoxScope.(style: DSSelectButtonCompactStyle) -> Unit,
) {
    val theme = LocalDSTheme.current
    // A null style resolves to the theme's medium style, so the content slot always gets a
    // non-null style to read paddings and text style from.
    val resolvedStyle = style ?: theme.selectButtonCompact.medium

    // One shape is shared by `clip` and `border`, so the background, the ripple and the outline
    // all follow the same corners of the theme's select-button radius.
    val shape = RoundedCornerShape(theme.radius.buttonSelect)
    // Only the border color depends on selection; the background color is the same in both states.
    val borderColor = if (selected) resolvedStyle.selectedBorderColor else resolvedStyle.borderColor

    // The caller's modifier comes first, so its size and padding apply outside the clip. `clip`
    // comes before `background` and `clickable`, so the fill and the ripple are cut to the rounded
    // shape. `defaultMinSize` sets only a floor, so taller content still makes the box grow.
    Box(
        modifier = modifier
            .testIdControl(testId)
            .clip(shape)
            .defaultMinSize(
                minHeight = resolvedStyle.minHeight,
            )
            .background(
                color = resolvedStyle.backgroundColor,
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = shape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = resolvedStyle.rippleColor),
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The content gets `resolvedStyle` rather than the nullable `style` parameter, so the slot
        // sees the same style that drew the border.
        content(
            resolvedStyle,
        )
    }
}

/**
 * Text variant with an optional leading [control] and optional trailing [icons].
 */
@Composable
fun DSSelectButtonCompact(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    style: DSSelectButtonCompactStyle? = null,
    testId: String? = null,
    control: (@Composable (style: DSSelectButtonCompactStyle) -> Unit)? = null,
    icons: (@Composable RowScope.(style: DSSelectButtonCompactStyle) -> Unit)? = null,
) {
    val theme = LocalDSTheme.current
    // The style is resolved here as well because the row below reads paddings, spacing and text
    // style from it before the base composable runs.
    val resolvedStyle = style ?: theme.selectButtonCompact.medium

    // `interactionSource` is not forwarded, so the base composable remembers its own default
    // source.
    DSSelectButtonCompact(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        style = resolvedStyle,
        testId = testId,
    ) {
        // `it` is the resolved style that the base composable passes in, so the padding always
        // matches the box's style.
        Row(
            modifier = Modifier.padding(
                horizontal = it.horizontalPadding,
                vertical = it.verticalPadding,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer is added only together with a control, so a button without a control has
            // no gap before the label.
            control?.let { control ->
                control(it)
                Spacer(Modifier.width(it.spacing))
            }
            // `weight(1f)` makes the label take all width left over after the control and icons,
            // which pushes the icons to the end edge. The text color is always `textPrimary`,
            // whatever the selection state.
            DSText(
                text,
                Modifier.weight(1f),
                theme.colors.textPrimary,
                style = it.textStyle,
            )
            // The gap before the icons is added only when icons are given, so the label can reach
            // the padded end edge.
            icons?.let { icons ->
                Spacer(Modifier.width(it.spacing))
                icons(it)
            }
        }
    }
}

/**
 * SelectButton compact version with a selection control.
 *
 * It's visible only because there is a border around it; the selected
 * state uses the selected border color of the style.
 *
 * @param selected true for selected state and false for not selected.
 * @param onSelect the button click listener
 * @param modifier modifiers
 * @param style [DSSelectButtonCompactStyle] provides background and border colors.
 * @param selectionType type of DSControl chosen
 * @param controlPosition position of the control, leading or at the end.
 * @param text button label string
 * @param icons icons or components placed at the end.
 * @param testId optional test id to identify the click action in tests.
 */
@Composable
fun DSSelectButtonCompactWithSelection(
    selected: Boolean,
    onSelect: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    style: DSSelectButtonCompactStyle? = null,
    selectionType: SelectionType = SelectionType.MULTI,
    controlPosition: ControlPosition = ControlPosition.LEADING,
    testId: String? = null,
    icons: (@Composable RowScope.(style: DSSelectButtonCompactStyle) -> Unit)? = null,
) {
    val theme = LocalDSTheme.current
    // `style` is resolved again here, and only that resolved value is passed down.
    val resolvedStyle = style ?: theme.selectButtonCompact.medium

    // The selection type becomes a control lambda that is built but not placed yet; where it goes
    // depends on `controlPosition` below. Both controls show the same `selected` flag as the
    // button and use the theme's medium checkbox or radio style, not the button style.
    val control: (@Composable (style: DSSelectButtonCompactStyle) -> Unit)? =
        when (selectionType) {
            // The checkbox ignores the new Boolean and just calls `onSelect`, so the caller
            // decides the new state. `remember(onSelect)` keeps the same callback until `onSelect`
            // changes.
            SelectionType.MULTI -> {
                { style: DSSelectButtonCompactStyle ->
                    DSCheckbox(
                        checked = selected,
                        onCheckedChange = remember(onSelect) {
                            { _: Boolean -> onSelect() }
                        },
                        style = theme.checkbox.medium,
                    )
                }
            }

            // The radio button calls `onSelect` directly and is always enabled.
            SelectionType.SINGLE -> {
                { style: DSSelectButtonCompactStyle ->
                    DSRadioButton(
                        selected = selected, onSelect = onSelect,
                        style = theme.radioButton.medium,
                        enabled = true,
                    )
                }
            }

            // With no control, only the label and any icons are shown.
            SelectionType.NONE -> null
        }
    // The control goes in the leading slot only for `LEADING`; every other position sends it to
    // the trailing slot.
    val leadingControl = if (controlPosition == ControlPosition.LEADING) control else null
    // The trailing slot is filled case by case. A leading control leaves it to `icons`. With no
    // control it is just `icons`, which may be null. With both icons and a control, they share one
    // row, icons first. With a control alone, it holds only the control.
    val trailing: (@Composable RowScope.(style: DSSelectButtonCompactStyle) -> Unit)? =
        if (controlPosition != ControlPosition.LEADING) {
            if (control == null) {
                icons
            } else {
                // Tailing position
                icons?.let { iconsBuilder ->
                    {
                        // The nested row spaces the icons and the control by the style's spacing,
                        // the same gap the outer row puts between the label and the trailing slot.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(
                                it.spacing,
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            iconsBuilder(it)
                            control(it)
                        }
                    }
                } ?: {
                    // With no icons, the trailing slot holds just the control.
                    control(it)
                }
            }
        } else icons

    // Clicks anywhere on the button call `onSelect`, the same callback the control uses.
    DSSelectButtonCompact(
        selected = selected,
        onClick = onSelect,
        modifier = modifier,
        style = resolvedStyle,
        testId = testId,
        text = text,
        control = leadingControl,
        icons = trailing,
    )
}

/**
 * Shows the custom-content, text and selection variants stacked in one column.
 */
@Preview
@Composable
fun DSSelectButtonCompactPreview() {
    DesignSystemPreview {
        val theme = LocalDSTheme.current
        val colors = theme.colors
        val typography = theme.typography
        // Spacing tokens from the theme: `Normal` pads each element and sets the larger gap, and
        // `Small` sets the gap between buttons.
        val Normal = theme.spacing.s16
        val Small = theme.spacing.s8
        // This one padded modifier is reused for buttons, labels, checkboxes and spacers, so each
        // of them also gets `Normal` padding.
        val modifier = Modifier.padding(Normal)
        DSSelectButtonCompact(
            selected = true,
            onClick = {},
            modifier = modifier,
        ) {
            DSText(
                "WITH internal selection",
                color = colors.textPrimary,
                style = typography.bodyM,
                modifier = modifier,
            )
        }
        Spacer(modifier.height(Small))
        DSSelectButtonCompact(
            selected = false,
            onClick = {},
            modifier = modifier,
        ) {
            DSText(
                "WITHOUT internal selection",
                color = colors.textPrimary,
                style = typography.bodyM,
                modifier = modifier,
            )
        }
        Spacer(modifier.height(Small))
        DSSelectButtonCompact(
            selected = false,
            onClick = {},
            modifier = modifier,
        ) {
            // The content slot is a Box, so a Row lays the label and checkbox side by side.
            Row(verticalAlignment = Alignment.CenterVertically) {
                DSText(
                    "CUSTOM WITH selection",
                    color = colors.textPrimary,
                    style = typography.bodyM,
                    modifier = modifier,
                )
                // The weighted spacer takes the free width in the row, which pushes the checkbox
                // to the end of the button.
                Spacer(modifier.weight(1f))
                // `checked` comes from whether the resolved text style has a specified font size,
                // so it follows the style rather than the button's `selected` flag.
                DSCheckbox(
                    checked = it.textStyle.fontSize.isSpecified,
                    modifier = modifier,
                    onCheckedChange = {},
                )
            }
        }
        Spacer(modifier.height(Small))
        DSSelectButtonCompact(
            selected = false,
            onClick = {},
            modifier = modifier,
        ) {
            // The content slot is a Box, so a Row lays the label and checkbox side by side.
            Row(verticalAlignment = Alignment.CenterVertically) {
                DSText(
                    "CUSTOM WITH selection SHORT",
                    color = colors.textPrimary,
                    style = typography.bodyM,
                    modifier = modifier,
                )
                // A fixed-width spacer keeps the checkbox right after the label instead of at the
                // end.
                Spacer(modifier.width(Small))
                DSCheckbox(
                    checked = it.textStyle.fontSize.isSpecified,
                    modifier = modifier,
                    onCheckedChange = {},
                )
            }
        }
        Spacer(modifier.height(Small))
        DSSelectButtonCompact(
            selected = false,
            onClick = {},
            modifier = modifier,
        ) {
            // The content slot is a Box, so a Row lays the label and checkbox side by side.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Here the label carries the weight, so it fills the row and the checkbox sits at
                // the end after a small gap.
                DSText(
                    "CUSTOM WITH selection SHORT and flex first",
                    color = colors.textPrimary,
                    style = typography.bodyM,
                    modifier = modifier.weight(1f),
                )
                Spacer(modifier.width(Small))
                DSCheckbox(
                    checked = it.textStyle.fontSize.isSpecified,
                    modifier = modifier,
                    onCheckedChange = {},
                )
            }
        }
        Spacer(modifier.height(Small))
        DSSelectButtonCompact(
            selected = true,
            onClick = {},
            modifier = modifier,
        ) {
            // The content slot is a Box, so a Row lays the label and checkbox side by side.
            Row(verticalAlignment = Alignment.CenterVertically) {
                DSText(
                    "CUSTOM WITH selection SHORT and flex second",
                    color = colors.textPrimary,
                    style = typography.bodyM,
                    modifier = modifier,
                )
                // The weight sits on the spacer instead, so the label keeps its natural width and
                // the checkbox goes to the end.
                Spacer(modifier.weight(1f))
                DSCheckbox(
                    checked = true,
                    modifier = modifier,
                    onCheckedChange = {},
                )
            }
        }

        Spacer(modifier.height(Normal))

        // Text variant with a toggle passed as the leading control; the toggle is fixed on and not
        // tied to `selected`.
        DSSelectButtonCompact(
            selected = true,
            onClick = {},
            text = "Selected",
            modifier = modifier,
            control = { style ->
                DSToggle(
                    checked = true, onCheckedChange = {},
                    style = theme.toggle.medium,
                )
            },
        )

        Spacer(modifier.height(Small))

        // With no control and no icons, the label alone fills the padded row.
        DSSelectButtonCompact(
            selected = false,
            onClick = {},
            text = "Default including text only",
            modifier = modifier,
        )
        Spacer(modifier.height(Small))

        // `MULTI` puts a checkbox at the start, the default position.
        DSSelectButtonCompactWithSelection(
            selected = true,
            onSelect = {},
            text = "Selected multi checkbox",
            modifier = modifier,
            selectionType = SelectionType.MULTI,
        )

        Spacer(modifier.height(Small))

        // `SINGLE` puts a radio button at the start and shows the `selected` flag.
        DSSelectButtonCompactWithSelection(
            selected = true,
            onSelect = {},
            text = "Selected single radio button",
            modifier = modifier,
            selectionType = SelectionType.SINGLE,
        )
        Spacer(modifier.height(Small))

        DSSelectButtonCompactWithSelection(
            selected = false,
            onSelect = {},
            text = "Not selected single radio button",
            modifier = modifier,
            selectionType = SelectionType.SINGLE,
        )
        Spacer(modifier.height(Small))
        // `NONE` builds no control, so only the label is shown.
        DSSelectButtonCompactWithSelection(
            selected = false,
            onSelect = {},
            text = "Not selected not controllable",
            modifier = modifier,
            selectionType = SelectionType.NONE,
        )

        Spacer(modifier.height(Small))
        // With `NONE` the checkbox here is passed as an icon, so it sits at the end and stays
        // checked whatever `selected` is.
        DSSelectButtonCompactWithSelection(
            selected = false,
            onSelect = {},
            text = "Not selected multi controllable at the end",
            modifier = modifier,
            selectionType = SelectionType.NONE,
            icons = { style ->
                DSCheckbox(checked = true, onCheckedChange = {}, style = theme.checkbox.medium)
            },
        )
    }
}
