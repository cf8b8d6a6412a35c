/*
 * Renders one consent option as a checkbox beside its consent line. Tapping anywhere on the row or
 * on the checkbox calls onToggle. The caller owns the checked state and must flip it. The checkbox
 * is lined up against the first line of the text using the same text style as the consent text.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.semantics.Role
import com.dralanex.designsystem.components.DSCheckbox
import com.dralanex.designsystem.components.DSCheckboxStyle
import com.dralanex.designsystem.modifiers.alignCenterToFirstLineCaps
import com.dralanex.designsystem.theme.LocalDSTheme

@Composable
internal fun WelcomeConsentRow(
    type: WelcomeConsentType,
    checked: Boolean,
    onToggle: () -> Unit,
    checkboxStyle: DSCheckboxStyle,
    checkboxTestId: String,
    modifier: Modifier = Modifier
) {
    val dsTheme = LocalDSTheme.current
    val textStyle = welcomeConsentTextStyle()
    // The whole row is one toggleable element with the Checkbox role. Its handler ignores the
    // value it is given and just calls onToggle. indication null turns off the visual press
    // feedback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = checked,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Checkbox,
                onValueChange = { onToggle() }
            ),
        horizontalArrangement = Arrangement.spacedBy(dsTheme.spacing.s8),
        verticalAlignment = Alignment.Top
    ) {
        // alignCenterToFirstLineCaps takes the consent text style, so the checkbox lines up with
        // the first text line and not with the whole wrapped block.
        DSCheckbox(
            checked = checked,
            onCheckedChange = { onToggle() },
            modifier = alignCenterToFirstLineCaps(textStyle),
            style = checkboxStyle,
            testId = checkboxTestId
        )

        WelcomeConsentLine(
            type = type,
            textColor = dsTheme.colors.textTertiary,
            modifier = Modifier
                .fillMaxWidth()
                .alignBy(FirstBaseline)
        )
    }
}
