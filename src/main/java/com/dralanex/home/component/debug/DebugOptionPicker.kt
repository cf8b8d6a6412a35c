/*
 * Lays out a wrapping row of tappable text options, outlines the one equal to the current
 * selection and reports taps through onOptionSelected. The picker keeps no state, so the outline
 * only moves when the caller passes a new selectedOption.
 */
package com.dralanex.home.component.debug

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * The default label lowercases toString() and titlecases the first character, so an enum value
 * DARK_MODE shows as "Dark_mode".
 */
@Composable
fun <T> DebugOptionPicker(
    modifier: Modifier = Modifier,
    options: List<T>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    optionString: (T) -> String = { it.toString().lowercase().replaceFirstChar { char -> char.titlecase() } },
) {
    FlowRow(
        modifier = modifier,
    ) {
        for (option in options) {
            val optionText = optionString(option)
            Text(
                modifier = Modifier
                    .then(
                        if (selectedOption == option) {
                            Modifier.border(1.dp, Color.Black, shape = RectangleShape)
                        } else {
                            Modifier
                        },
                    )
                    .clickable {
                        onOptionSelected(option)
                    }
                    .padding(12.dp),
                text = optionText,
            )
        }
    }
}
