/*
 * Builds the body of a one-button result dialog: a centred title, a message in the secondary text
 * colour, and a full-width primary button that calls onConfirm. A single isLarge flag from the
 * height breakpoint enlarges the vertical padding and gaps and switches the title style. The
 * message style stays bodyM at every breakpoint. The button is tagged with
 * AccountTestIds.restoreResultButtonContinue.
 */
package com.dralanex.home.shared.features.smp.account.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.smp.account.AccountTestIds

/**
 * Content for the restore result. Displays a [title], a [message] and a single confirm button.
 */
@Composable
fun RestoreResultDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
) {
    val theme = LocalDSTheme.current
    val breakpoint = LocalDSHeightBreakpoint.current
    // select(false, true) turns the breakpoint into a Boolean. When it picks its second argument,
    // vertical padding becomes s32 instead of s24 and the gaps between children become s24 instead
    // of s16.
    val isLarge = breakpoint.select(false, true)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = theme.spacing.s24,
                vertical = if (isLarge) theme.spacing.s32 else theme.spacing.s24,
            ),
        verticalArrangement = Arrangement.spacedBy(
            if (isLarge) theme.spacing.s24 else theme.spacing.s16,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // fillMaxWidth makes TextAlign.Center centre each wrapped line across the whole column,
        // not just within the text's own width.
        DSText(
            text = title,
            style = breakpoint.select(theme.typography.titleM, theme.typography.titleL),
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )

        DSText(
            text = message,
            style = theme.typography.bodyM,
            color = theme.colors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )

        // The content has no dismiss logic of its own, so any closing of the dialog has to happen
        // inside onConfirm.
        DSButton(
            text = confirmLabel,
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth(),
            style = theme.button.primaryMedium,
            testId = AccountTestIds.restoreResultButtonContinue,
        )
    }
}
