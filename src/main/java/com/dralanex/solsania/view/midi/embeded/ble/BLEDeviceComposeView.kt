/*
 * Renders one tappable row for a Bluetooth MIDI device, with the bold name on the left, the
 * localized connection status at the right edge and an optional thin divider along the top. A tap
 * hands the device address back through onSelected. The row holds no state, so the caller must
 * recompose it with a new state value to change the status text. The preview stacks three rows,
 * one for each connection state.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.solsania.R

@Composable
fun BLEDeviceComposeView(
    address: String,
    name: String,
    state: BLEMediaMIDIDevice.State,
    withDivider: Boolean = true,
    onSelected: (String) -> Unit,
) {
    // The context is read from the composition so that the string and color resources below can be
    // resolved.
    val context = LocalContext.current

    // The Box lets the divider sit over the row's top edge instead of taking its own layout space.
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    // Only the address is passed back, so callers must find the device by its
                    // address.
                    onSelected(address)
                }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = name,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes all leftover width, which pushes the status text to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = context.getString(state.titleResId),
                color = Color.Black,
                fontSize = 16.sp)
        }

        // The first row can pass false so that no line shows above it, as the preview does.
        if (withDivider) {
            // Aligned to TopCenter inside the Box, the 1dp line is drawn over the top of the row
            // rather than below it.
            Divider(
                color = Color(context.resources.getColor(R.color.divider)),
                modifier = Modifier.align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(1.dp)
            )
        }
    }
}

@Preview
@Composable
fun BLEDeviceComposeViewPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BLEDeviceComposeView(
            address = "1234",
            name = "M-Audio Oxygen Mini",
            state = BLEMediaMIDIDevice.State.NOT_CONNECTED,
            withDivider = false,
            onSelected = {  },
        )
        BLEDeviceComposeView(
            address = "1234",
            name = "M-Audio Oxygen Mini 2",
            state = BLEMediaMIDIDevice.State.CONNECTING,
            withDivider = true,
            onSelected = {  },
        )
        BLEDeviceComposeView(
            address = "1234",
            name = "M-Audio Oxygen Mini Gen III",
            state = BLEMediaMIDIDevice.State.CONNECTED,
            withDivider = true,
            onSelected = {  },
        )
    }
}
