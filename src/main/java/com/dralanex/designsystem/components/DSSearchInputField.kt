/*
 * Draws a single-line search field in a design-system style and previews it under two themes.
 * DSSearchInputField takes its whole look from a DSSearchInputFieldStyle, which the
 * searchInputFieldM and searchInputFieldL theme extensions build. The active flag switches its
 * colours, border, editability and clear icon. The caller owns the text: typing is reported
 * through onQueryChange and the clear icon through onClear, and the field only ever shows what
 * query holds. The preview functions read the current theme's styles and render each size as
 * inactive, empty and filled.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.dsBorder
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.resources.icon_search
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.theme.toComposeTextStyle
import com.dralanex.designsystem.tokens.semantic.DSBorder
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * These theme extensions pass the receiver theme to the style factory, so the medium and large
 * sizes follow whichever DSTheme they are read from.
 */
val DSTheme.searchInputFieldM
    get() = DSSearchInputFieldStyles.medium(this)

val DSTheme.searchInputFieldL
    get() = DSSearchInputFieldStyles.large(this)

/**
 * Holds no text state of its own, so the caller must feed onQueryChange results back into query.
 * The caller must also empty query inside onClear, because the clear icon never calls
 * onQueryChange. When active is false the field is disabled, shows the placeholder and drops the
 * clear icon.
 */
@Composable
fun DSSearchInputField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    style: DSSearchInputFieldStyle,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource? = null,
    onClear: () -> Unit = {},
    testId: String? = null,
) {
    val shape = RoundedCornerShape(style.cornerRadius)
    // True only for an active field that holds text, so the placeholder test below hides the
    // placeholder in exactly that one case.
    val showSuggestions = active && query.isNotEmpty()
    val border: DSBorder = if (active) style.activeBorder else style.inactiveBorder
    val background: Color = if (active) style.activeBackgroundColor else style.inactiveBackgroundColor
    // A caller-supplied source lets outside code observe focus and presses; otherwise one is
    // remembered here so it survives recomposition.
    val effectiveInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // An inactive field hands an empty value to BasicTextField, so a leftover query is not passed
    // in while the field is disabled.
    val fieldValue = if (active) query else ""
    // The style's query colour replaces any colour carried over from the converted text style.
    val textStyle = style.queryStyle.toComposeTextStyle().copy(
        color = style.queryColor,
    )
    val cursorBrush = SolidColor(style.cursorColor)

    BasicTextField(
        value = fieldValue,
        onValueChange = onQueryChange,
        modifier = modifier.testIdControl(testId),
        enabled = active,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        cursorBrush = cursorBrush,
        interactionSource = effectiveInteractionSource,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .height(style.height),
                contentAlignment = Alignment.Center,
            ) {
                // Background and border get their own layer sized to the outer box, and it is
                // drawn first so the icons and text render above it.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(background, shape = shape)
                        .dsBorder(border = border, shape = shape),
                )
                // The search icon shows in both states and is purely decorative, so it has no
                // content description.
                DSIcon(
                    icon = DSRes.drawable.icon_search,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = style.horizontalPadding)
                        .size(style.iconSize),
                    tintColor = style.iconColor,
                )
                // The clear icon exists only while the field is active; tapping it runs onClear,
                // whose default does nothing.
                if (active) {
                    DSIcon(
                        icon = DSRes.drawable.icon_close,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = style.horizontalPadding)
                            .size(style.clearIconSize)
                            .clickable(onClick = onClear),
                        tintColor = style.iconColor,
                    )
                }
                // The insets leave room for the icons. With horizontalPadding 12dp, iconSize 20dp
                // and iconToTextSpacing 8dp, the start inset is 40dp. With clearIconSize 16dp, the
                // end inset is 36dp when active, but only 12dp when inactive, because no clear
                // icon is drawn then.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            start = style.horizontalPadding + style.iconSize + style.iconToTextSpacing,
                            end = style.horizontalPadding + if (active) style.clearIconSize + style.iconToTextSpacing else 0.dp,
                        ),
                ) {
                    // The placeholder stays visible until an active field holds text.
                    if (!showSuggestions || query.isEmpty()) {
                        // The placeholder is kept to one line with an ellipsis, so a long
                        // placeholder is cut off instead of running into the end inset.
                        DSText(
                            text = placeholder,
                            style = style.placeholderStyle,
                            color = style.placeholderColor,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.widthIn(min = 0.dp),
                        )
                    }
                    // The editable text is composed whenever the field is active, so an active but
                    // empty field shows its cursor over the placeholder.
                    if (active) {
                        // Inactive fields skip the editable text entirely, so only the placeholder
                        // appears in them.
                        innerTextField()
                    }
                }
            }
        },
    )
}

/**
 * Preview that calls DesignSystemPreview without a theme argument.
 */
@Preview
@Composable
private fun DSSearchInputFieldDralanexPreview() {
    DesignSystemPreview {
        DSSearchInputFieldPreviewContent()
    }
}

/**
 * The same preview content rendered under SmpTheme.
 */
@Preview
@Composable
private fun DSSearchInputFieldSmpPreview() {
    DesignSystemPreview(SmpTheme) {
        DSSearchInputFieldPreviewContent()
    }
}

/**
 * Styles come from LocalDSTheme, so this content takes on whichever theme the surrounding preview
 * provides.
 */
@Composable
internal fun DSSearchInputFieldPreviewContent() {
    val theme = LocalDSTheme.current

    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        SearchSizeColumn(label = "M", style = theme.searchInputFieldM)
        SearchSizeColumn(label = "L", style = theme.searchInputFieldL)
    }
}

/**
 * Shows one size in three states: inactive and empty, active and empty at full width, and active
 * holding a query.
 */
@Composable
private fun SearchSizeColumn(
    label: String,
    style: DSSearchInputFieldStyle,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = label)
        DSSearchInputField(
            query = "",
            onQueryChange = {},
            active = false,
            placeholder = "Search for songs or artists",
            style = style,
        )
        DSSearchInputField(
            query = "",
            onQueryChange = {},
            active = true,
            placeholder = "Search for songs or artists",
            style = style,
            modifier = Modifier.fillMaxWidth(),
        )
        DSSearchInputField(
            query = "Beethoven",
            onQueryChange = {},
            active = true,
            placeholder = "Search for songs or artists",
            style = style,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
