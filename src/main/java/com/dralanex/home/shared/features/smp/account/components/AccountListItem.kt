/*
 * Lays out one account row: a text column on the left and the caller's action slot on the right,
 * vertically centred and separated by the s16 spacing. The title always shows, the description
 * only when given. Both text styles come from the current height breakpoint.
 */
package com.dralanex.home.shared.features.smp.account.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme

/**
 * Shared two-line list row: title, optional description, and a trailing action slot.
 */
@Composable
fun AccountListItem(
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
    action: @Composable () -> Unit
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column whatever width is left after the action and the s16 gap, so
        // long text wraps instead of pushing the action out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s4),
            horizontalAlignment = Alignment.Start
        ) {
            DSText(
                text = title,
                color = theme.colors.textPrimary,
                style = breakpoint.select(theme.typography.labelM, theme.typography.labelL)
            )
            // A null description drops the second line entirely. An empty string would still add a
            // line and the s4 gap above it.
            if (description != null) {
                DSText(
                    text = description,
                    color = theme.colors.textPrimary,
                    style = breakpoint.select(theme.typography.bodyM, theme.typography.bodyL)
                )
            }
        }
        // The action is unweighted, so it is measured at its own size before the column gets the
        // remaining width.
        action()
    }
}
