/*
 * Shows the unsupported-piano modal and turns every user interaction into an
 * UnsupportedPianoAction passed to dispatch, keeping no state of its own. Closing through the
 * modal's own dismissal or through the close control sends Dismiss. Closed is sent from a disposal
 * effect when the sheet content leaves the composition. The sheet offers two full-width buttons,
 * contact support and learn more, with styles chosen by width breakpoint.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.icons.Icons
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoAction
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun UnsupportedPianoSheet(
    isVisible: Boolean,
    dispatch: (UnsupportedPianoAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    // Read once per composition and used for every localized string in the sheet.
    val sharedRes = getSharedRes()

    HardwareSetupModal(
        isVisible = isVisible,
        onDismiss = { dispatch(UnsupportedPianoAction.Dismiss) },
    ) {
        // Report that the sheet was closed once its content leaves the composition
        DisposableEffect(Unit) {
            // The constant key keeps the effect alive across recompositions, so Closed is
            // dispatched once each time the content is removed, not on every recomposition.
            onDispose { dispatch(UnsupportedPianoAction.Closed) }
        }
        // The close control dispatches the same Dismiss as onDismiss, so handlers see one action
        // for both ways of closing.
        HardwareSetupSheetContent(
            title = sharedRes.localize(HardwareSetupStringKey.HelpOnlyFp40Title),
            subtitle = sharedRes.localize(HardwareSetupStringKey.HelpOnlyFp40Subtitle),
            onClose = { dispatch(UnsupportedPianoAction.Dismiss) },
            closeTestId = HardwareSetupTestIds.buttonModalUnsupportedPianoClose,
        ) {
            DSButton(
                text = sharedRes.localize(StringKey.ContactSupport),
                onClick = { dispatch(UnsupportedPianoAction.ContactSupport) },
                modifier = Modifier.fillMaxWidth(),
                style =
                    byWidthBreakpoint(
                        DSButtonStyles.primaryMedium(theme),
                        DSButtonStyles.primaryLarge(theme),
                    ),
                testId = HardwareSetupTestIds.buttonModalUnsupportedPianoContactSupport,
            )
            DSButton(
                text = sharedRes.localize(HardwareSetupStringKey.LearnMoreButton),
                onClick = { dispatch(UnsupportedPianoAction.LearnMore) },
                modifier = Modifier.fillMaxWidth(),
                style =
                    byWidthBreakpoint(
                        DSButtonStyles.secondaryMedium(theme),
                        DSButtonStyles.secondaryLarge(theme),
                    ),
                leadingIcon = { DSIcon(icon = Icons.ArrowRight01) },
                testId = HardwareSetupTestIds.buttonModalUnsupportedPianoLearnMore,
            )
        }
    }
}
