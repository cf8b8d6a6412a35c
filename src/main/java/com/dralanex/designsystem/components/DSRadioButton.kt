/*
 * Compose radio button controls styled from the design-system theme. DSRadioButton draws a
 * bordered ring inside a larger circular touch area, with an inner dot that fades in and out with
 * selection. DSRadioButtonGroup places one button per option in a column, marks an option selected
 * when its value equals the given value, and passes the clicked option's value to onSelect.
 * Neither function holds selection state, so the caller must store the chosen value and pass it
 * back in, as the preview does.
 */
package com.dralanex.designsystem.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * A new provider wrapping this theme is built on every read.
 */
public val DSTheme.radioButton: DSRadioButtonStyleProvider
    get() = DSRadioButtonStyleProvider(this)

@Composable
public fun DSRadioButton(
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    style: DSRadioButtonStyle? = null,
    enabled: Boolean = true,
    testId: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val theme = LocalDSTheme.current
    // A null style, including the one DSRadioButtonGroup passes by default, falls back to the
    // theme's medium style.
    val resolvedStyle = style ?: theme.radioButton.medium

    // The dot is always composed and only its alpha moves between 0 and 1 over 100 ms, so
    // selecting fades it rather than popping it in.
    val innerCircleAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(100),
        label = "alpha",
    )

    // The same colour drives both the ring border and the inner dot.
    val activeColor =
        if (enabled) {
            resolvedStyle.color
        } else {
            resolvedStyle.disabledColor
        }

    // Remembered so the same source survives recomposition; with indication set to null, presses
    // draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Selectable sits on the whole Row, so the circle and its content form one click target with
    // radio-button semantics, and it is not clickable while disabled.
    Row(
        modifier =
            modifier
                .selectable(
                    selected = selected,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.RadioButton,
                    onClick = onSelect,
                ).testIdControl(testId),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The outer box adds touch padding around the ring, for example a size of 20dp plus 12dp
        // of padding gives a 32dp area with the ring centred.
        Box(
            modifier =
                Modifier
                    .size(resolvedStyle.size + resolvedStyle.touchPadding)
                    .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(resolvedStyle.size)
                        .border(
                            width = resolvedStyle.strokeWidth,
                            color = activeColor,
                            shape = CircleShape,
                        ).clip(CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The dot is sized as a fraction of the ring, for example 20dp times a ratio of
                // 0.5 gives 10dp.
                Box(
                    modifier =
                        Modifier
                            .size(resolvedStyle.size * resolvedStyle.innerCircleRatio)
                            .graphicsLayer {
                                alpha = innerCircleAlpha
                            }.background(activeColor, CircleShape),
                )
            }
        }
        // When content is null, only the circle is shown.
        content?.invoke()
    }
}

@Composable
public fun <T> DSRadioButtonGroup(
    options: List<RadioOption<T>>,
    value: T? = null,
    onSelect: ((T) -> Unit)? = null,
    style: DSRadioButtonStyle? = null,
    testId: String? = null,
    content: (@Composable (RadioOption<T>) -> Unit)? = null,
) {
    // Only the column gets the test id; the buttons inside get none.
    Column(modifier = Modifier.testIdContainer(testId)) {
        // Keying by option value keeps each button's remembered callback and animation tied to its
        // option when the list changes.
        options.forEach { radioOption ->
            key(radioOption.value) {
                // With a null value, no option is selected unless an option's own value is null.
                val isSelected = radioOption.value == value
                // Remembered per onSelect and option so the button gets the same lambda across
                // recompositions; when onSelect is null, clicks do nothing.
                val onSelectOption: () -> Unit =
                    remember(onSelect, radioOption) {
                        { onSelect?.invoke(radioOption.value) }
                    }
                DSRadioButton(
                    selected = isSelected,
                    onSelect = onSelectOption,
                    style = style,
                    enabled = radioOption.enabled,
                    content = {
                        content?.invoke(radioOption)
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun DSRadioButtonGroupDralanexPreview() {
    DesignSystemPreview {
        DSRadioButtonGroupPreviewContent()
    }
}

@Preview
@Composable
private fun DSRadioButtonGroupSmpPreview() {
    DesignSystemPreview(
        theme = SmpTheme,
    ) {
        DSRadioButtonGroupPreviewContent()
    }
}

@Composable
private fun DSRadioButtonGroupPreviewContent() {
    val options =
        listOf(
            RadioOption("opt1", "Option 1"),
            RadioOption("opt2", "Option 2", enabled = false),
            RadioOption("opt3", "Option 3"),
        )
    // The preview holds the selection in state so clicks update the group, while the disabled
    // second option cannot be chosen.
    var selectedValue by remember { mutableStateOf("opt1") }
    DSRadioButtonGroup(
        options = options,
        value = selectedValue,
        onSelect = { selectedValue = it },
    )
}
