/*
 * Shows a plain "Back" text that calls the given callback when tapped. Padding comes after
 * clickable, so the 8 dp margin is part of the tap area.
 */
package com.dralanex.home.view.main.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ReturnToDebugDashboardButton(
    onReturnToDebugDashboard: () -> Unit,
) {
    Text(
        text = "Back",
        modifier = Modifier
            .clickable {
                onReturnToDebugDashboard()
            }
            .padding(8.dp),
    )
}
