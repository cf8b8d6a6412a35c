/*
 * Draws a labelled switch row whose whole area toggles the value. It holds no state, so the switch
 * only changes once the caller feeds the new checked value back in.
 */
package com.dralanex.home.component.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DebugSwitchOption(
    name: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .widthIn(min = 200.dp, max = 300.dp)
            .clickable {
                // Reports the inverse of the value shown, so a row drawn with checked = true
                // reports false.
                onCheckedChange(!checked)
            }
            .padding(12.dp),
    ) {
        Text(
            text = name,
        )
        // The weighted spacer pushes the switch to the row's right edge, within the 200 to 300 dp
        // width.
        Spacer(modifier = Modifier.weight(1f))
        // The whole row handles the click, so the switch itself is display-only
        Switch(
            checked = checked,
            onCheckedChange = null,
        )
    }
}
