/*
 * Renders the body of a hardware-setup sheet: a centered column with a title, an optional subtitle
 * and a caller-supplied stack of buttons, plus a close icon button placed over it at the top-end
 * corner. The outer Box stacks the close button above the column. The caller's ColumnScope lambda
 * runs inside an inner column. onClose and closeTestId go straight to the close button.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun HardwareSetupSheetContent(
    title: String,
    closeTestId: String,
    onClose: () -> Unit,
    subtitle: String? = null,
    buttons: @Composable ColumnScope.() -> Unit,
) {
    val theme = LocalDSTheme.current
    // Used only to localize the close icon's content description.
    val res = getSharedRes()
    // Box children declared later draw on top, so the close button, declared after the Column,
    // sits above the text and buttons.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Horizontal padding comes from byWidthBreakpoint with s24 and s40, so side insets follow
        // the width breakpoint, while top and bottom padding stay fixed.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = byWidthBreakpoint(theme.spacing.s24, theme.spacing.s40))
                    .padding(top = theme.spacing.s48, bottom = theme.spacing.s32),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DSText(
                text = title,
                style = theme.typography.titleL,
                color = theme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )
            // With a null subtitle nothing is emitted, so the outer s24 gap appears only once,
            // between the title and the button column.
            subtitle?.let {
                DSText(
                    text = it,
                    style = theme.typography.bodyM,
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                )
            }
            // The nested column gives the buttons their own s12 spacing, separate from the outer
            // s24 gap between sections.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(theme.spacing.s12),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                buttons()
            }
        }
        // Its TopEnd alignment overrides the Box's TopStart default for this child only.
        DSButton(
            style = DSButtonStyles.iconMedium(theme),
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = theme.spacing.s8, top = theme.spacing.s8),
            onClick = onClose,
            testId = closeTestId,
        ) { buttonStyle ->
            DSIcon(
                icon = DSRes.drawable.icon_close,
                contentDescription = res.localize(HardwareSetupStringKey.CloseButton),
                tintColor = buttonStyle.contentColor,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
