/*
 * Shows the last stage of the hardware setup flow: a top bar without a back button above a stage
 * layout with a localized completion title and a continue button. Pressing the button passes
 * HardwareSetupAction.CompleteFlow to the caller's dispatch callback. The screen keeps no state of
 * its own. Theme, tablet mode and string resources are read from composition locals. Two previews
 * draw it at phone and tablet sizes.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupStageLayout
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun CompletedScreen(dispatch: (HardwareSetupAction) -> Unit) {
    val theme = LocalDSTheme.current
    // Decides whether the continue button keeps its own width or fills the row.
    val isTablet = LocalIsTabletMode.current
    val sharedRes = getSharedRes()

    // Fills the screen with the page background; children are stacked from the top and centered
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This stage offers no back button.
        HWSetupTopBar(showBackButton = false)

        // weight(1f) gives the stage layout the column height left below the top bar.
        // remember(dispatch) keeps one click lambda across recompositions and builds a new one
        // only when a different dispatch is passed in.
        SetupStageLayout(
            illustration = {
            },
            title = sharedRes.localize(HardwareSetupStringKey.SetupCompleteTitle),
            subtitle = "",
            bottomContent = {
                DSButton(
                    text = sharedRes.localize(HardwareSetupStringKey.ContinueButton),
                    style = byWidthBreakpoint(
                        DSButtonStyles.primaryMedium(theme),
                        DSButtonStyles.primaryLarge(theme),
                    ),
                    // Phone layouts stretch the button across the screen
                    modifier = if (isTablet) Modifier else Modifier.fillMaxWidth(),
                    testId = HardwareSetupTestIds.buttonCompletedContinue,
                    onClick = remember(dispatch) { { dispatch.invoke(HardwareSetupAction.CompleteFlow) } },
                )
            },
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Phone portrait preview; its empty dispatch means button presses do nothing.
 */
@PhonePortraitPreview
@Composable
fun CompletedScreenPreview() {
    SmpHomePreview {
        CompletedScreen {}
    }
}

/**
 * Tablet landscape preview of the same screen, where the button keeps its own width instead of
 * filling the row.
 */
@TabletLandscapePreview
@Composable
fun CompletedScreenPreviewTablet() {
    SmpHomePreview {
        CompletedScreen {}
    }
}
