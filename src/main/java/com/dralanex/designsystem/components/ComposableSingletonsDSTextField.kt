/*
 * Provides shared leading and trailing icon slots for text fields. Each draws the same checkmark
 * drawable at 20 dp and tints it with the color of the DSTextFieldIconStyle it receives.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_checkmark

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsDSTextField {

    /**
     * Only contentDescription separates this from trailingIcon. The tint comes entirely from the
     * passed iconStyle, not from a fixed color.
     */
    val leadingIcon: @Composable (DSTextFieldIconStyle) -> Unit = { iconStyle ->
        DSIcon(
            icon = DSRes.drawable.icon_checkmark,
            contentDescription = "Leading Icon",
            modifier = Modifier.size(20.dp),
            color = iconStyle.color,
        )
    }

    val trailingIcon: @Composable (DSTextFieldIconStyle) -> Unit = { iconStyle ->
        DSIcon(
            icon = DSRes.drawable.icon_checkmark,
            contentDescription = "Trailing Icon",
            modifier = Modifier.size(20.dp),
            color = iconStyle.color,
        )
    }
}
