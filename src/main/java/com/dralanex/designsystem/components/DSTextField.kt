package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_error_outline
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Provides text field style configurations for input fields with size/state variants.
 */
public val DSTheme.textField: DSTextFieldStyleProvider
    get() = DSTextFieldStyleProvider(this)

/**
 * Resolves the colors of a text field for the given enabled, error and filled state.
 * An error takes precedence for the border and helper text colors.
 */
public fun DSTextFieldStyle.resolveColors(
    enabled: Boolean,
    isError: Boolean,
    isFilled: Boolean,
): DSTextFieldResolvedColors = DSTextFieldResolvedColors(
    background = if (enabled) colors.background else colors.backgroundDisabled,
    border = when {
        // Error is checked first, so a disabled field with an error still gets the error border.
        isError -> colors.error
        !enabled -> colors.borderDisabled
        isFilled -> colors.borderFilled
        else -> colors.border
    },
    text = if (enabled) colors.text else colors.textDisabled,
    headline = if (enabled) colors.headline else colors.headlineDisabled,
    hint = when {
        // Error comes first here too. An enabled field without an error uses the placeholder
        // colour for its hint, not a separate hint colour.
        isError -> colors.error
        enabled -> colors.placeholder
        else -> colors.hintDisabled
    },
    icon = if (isFilled) colors.iconActive else colors.icon,
)

/**
 * A customizable input field component.
 *
 * Features:
 * - Headline text above the field
 * - Placeholder text when empty
 * - Hint text and error messages below the field
 * - Leading and trailing icons with clickable trailing icons
 * - Full support for all input state styling variations
 *
 * @param value The current text value of the input field
 * @param onValueChange Callback triggered when the text value changes
 * @param modifier Modifier for styling and layout properties
 * @param style DSTextFieldStyle defining appearance (defaults to medium style)
 * @param enabled Controls enabled state of the field
 * @param headline Optional headline text displayed above the field
 * @param placeholder Optional placeholder text shown when the field is empty
 * @param hintText Optional hint text displayed below the field
 * @param errorText Optional error message displayed below the field (replaces hint text when present)
 * @param leadingIcon Optional icon displayed at the start of the field. Takes a DSTextFieldIconStyle
 *                    parameter which provides the appropriate color based on the field's state.
 * @param trailingIcon Optional icon displayed at the end of the field. Takes a DSTextFieldIconStyle
 *                     parameter which provides the appropriate color based on the field's state.
 *                     The error icon will not be displayed if a trailing icon is provided. If you need to show
 *                     a different icon based on the field's state, you can check this using the `errorText`
 *                     parameter and provide the appropriate icon.
 * @param onTrailingIconClick Optional click handler for the trailing icon
 * @param visualTransformation Visual transformation to apply to the text (e.g., password masking)
 * @param keyboardOptions Keyboard configuration including IME action
 * @param keyboardActions Callbacks for keyboard actions like Done
 * @param singleLine Whether input should be limited to single line
 * @param maxLines Maximum number of lines when not single line
 * @param testId Optional test identifier applied to the input via `testIdControl`.
 */
@Suppress("LongMethod")
@Composable
public fun DSTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: DSTextFieldStyle? = null,
    enabled: Boolean = true,
    headline: String? = null,
    placeholder: String? = null,
    hintText: String? = null,
    errorText: String? = null,
    leadingIcon: @Composable (DSTextFieldIconStyle.() -> Unit)? = null,
    trailingIcon: @Composable (DSTextFieldIconStyle.() -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // With no style passed, the medium style of the current theme is used.
    val textFieldStyle = style ?: theme.textField.medium
    // Only a non-empty errorText counts as an error, so an empty string gives normal colours and
    // no error icon.
    val isError = errorText?.isNotEmpty() == true

    // A value of one space counts as filled and switches the border and icon to their filled
    // colours.
    val resolvedColors = textFieldStyle.resolveColors(
        enabled = enabled,
        isError = isError,
        isFilled = value.isNotEmpty(),
    )

    // The icon tint depends only on whether the field has text, not on the enabled or error state.
    // Both custom icons get this same style.
    val iconStyle = DSTextFieldIconStyle(color = resolvedColors.icon)

    // One shape is shared by the border and the background so their rounded corners line up.
    val shape = RoundedCornerShape(theme.radius.inputField)

    Column(modifier = modifier) {
        // Headline
        headline?.let {
            // Any non-null headline is drawn, even an empty one, and it adds its bottom padding.
            DSText(
                text = it,
                modifier = Modifier.padding(bottom = textFieldStyle.dimensions.helperTextsPadding),
                color = resolvedColors.headline,
                style = textFieldStyle.headlineStyle,
            )
        }

        // Text field
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .testIdControl(testId),
            enabled = enabled,
            textStyle = TextStyle(
                color = resolvedColors.text,
                fontSize = textFieldStyle.textStyle.fontSize,
                fontWeight = textFieldStyle.textStyle.fontWeight,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = remember { MutableInteractionSource() },
            cursorBrush = SolidColor(resolvedColors.text),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(textFieldStyle.dimensions.height)
                        .border(
                            width = 1.dp,
                            color = resolvedColors.border,
                            shape = shape,
                        )
                        .background(
                            color = resolvedColors.background,
                            shape = shape,
                        )
                        .padding(
                            horizontal = textFieldStyle.dimensions.horizontalPadding,
                            vertical = textFieldStyle.dimensions.verticalPadding,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Leading icon
                    leadingIcon?.let { icon ->
                        icon(iconStyle)
                        // The spacer is added only together with the leading icon, so a field
                        // without one has no leading gap.
                        Spacer(modifier = Modifier.width(textFieldStyle.dimensions.leadingIconSpacing))
                    }

                    // Input field
                    Box(
                        modifier = Modifier.weight(1f),
                    ) {
                        // The placeholder is drawn before innerTextField so the cursor and typed
                        // text sit on top of it in the Box. Its colour comes straight from the
                        // style and does not change with the enabled or error state. Any
                        // character, even a space, hides it.
                        if (value.isEmpty() && placeholder != null) {
                            DSText(
                                text = placeholder,
                                color = textFieldStyle.colors.placeholder,
                                overflow = TextOverflow.Ellipsis,
                                style = textFieldStyle.textStyle,
                            )
                        }
                        // BasicTextField requires innerTextField to be called exactly once inside
                        // decorationBox; without it no editable text or cursor is shown.
                        innerTextField()
                    }

                    // Trailing icon
                    if (trailingIcon != null) {
                        Spacer(modifier = Modifier.width(textFieldStyle.dimensions.trailingIconSpacing))
                        // The trailing icon is clickable only when a click handler is given.
                        // Passing enabled makes the click ignored while the field is disabled.
                        Box(
                            modifier = if (onTrailingIconClick != null) {
                                Modifier.clickable(
                                    enabled = enabled,
                                    onClick = onTrailingIconClick,
                                )
                            } else {
                                // A plain Modifier leaves the icon without click handling, so it
                                // gets no ripple and no focus.
                                Modifier
                            },
                        ) {
                            // The trailing icon is drawn inside the Box so the click area covers
                            // only the icon, not the spacer before it.
                            trailingIcon(iconStyle)
                        }
                    } else if (isError) {
                        // The built-in error icon appears only when no trailing icon is given, and
                        // it uses the same spacing so the text area keeps the same width either
                        // way.
                        Spacer(modifier = Modifier.width(textFieldStyle.dimensions.trailingIconSpacing))
                        // Show error icon when there's an error and no trailing icon
                        DSIcon(
                            icon = DSRes.drawable.icon_error_outline,
                            contentDescription = "Error",
                            modifier = Modifier.size(textFieldStyle.dimensions.iconSize),
                            tintColor = textFieldStyle.colors.error,
                        )
                    }
                }
            },
        )

        // Hint/Error text
        val bottomText = errorText ?: hintText
        // An empty string is non-null, so an empty errorText still wins over hintText here, and
        // this check then draws nothing and leaves no top padding.
        if (!bottomText.isNullOrEmpty()) {
            DSText(
                text = bottomText,
                modifier = Modifier.padding(top = textFieldStyle.dimensions.helperTextsPadding),
                color = resolvedColors.hint,
                style = textFieldStyle.hintStyle,
            )
        }
    }
}

@Preview
@Composable
fun DSTextFieldPreview() {
    val theme = LocalDSTheme.current

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Default state
        DSTextField(
            value = "",
            onValueChange = {},
            style = DSTextFieldStyles.medium(theme),
            headline = "Email",
            placeholder = "Enter your email",
            hintText = "This field is required",
        )

        // Filled state with icons
        DSTextField(
            value = "Filled input",
            onValueChange = {},
            style = DSTextFieldStyles.medium(theme),
            headline = "Name",
            leadingIcon = { DSIcon(DSRes.drawable.icon_error_outline, tintColor = color, contentDescription = "Leading icon") },
            trailingIcon = { DSIcon(DSRes.drawable.icon_error_outline, tintColor = color, contentDescription = "Trailing icon") },
            onTrailingIconClick = { println("Trailing icon clicked") },
        )

        // Error state
        DSTextField(
            value = "",
            onValueChange = {},
            style = DSTextFieldStyles.large(theme),
            headline = "Password",
            placeholder = "Enter password",
            errorText = "This field is required",
        )

        // Disabled state
        DSTextField(
            value = "Disabled text",
            onValueChange = {},
            style = DSTextFieldStyles.medium(theme),
            enabled = false,
            headline = "Disabled Field",
            hintText = "This field cannot be edited",
        )
    }
}
