/*
 * Renders the setup stage shown when Wi-Fi is skipped: a top bar with a back button, a localized
 * title and subtitle, and one continue button. The screen holds no state of its own. Each tap
 * becomes a SkipWifiAction passed to dispatch, and the caller decides what happens next. The
 * theme, the tablet flag and the shared string resources come from composition locals supplied by
 * the enclosing composition.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.theme.byWidthBreakpoint
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupStageLayout
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.skipWifi.SkipWifiAction
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun SkipWifiScreen(dispatch: (SkipWifiAction) -> Unit) {
    // These locals are read once per composition, and the lambdas and modifiers below capture the
    // values read here.
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    val sharedRes = getSharedRes()

    // The column fills the screen and paints the page background. The top bar keeps its own
    // height, and the stage layout takes whatever height remains through weight(1f).
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPagePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Back is reported as SkipWifiAction.BackPressed rather than handled here, so the owner of
        // dispatch controls navigation.
        HWSetupTopBar(
            showBackButton = true,
            onBackClick = { dispatch(SkipWifiAction.BackPressed) },
        )
        // The illustration slot is empty, so only text and the bottom button appear. The trailing
        // true is passed by position after named arguments, which compiles only while those named
        // arguments stay in their declared positions.
        SetupStageLayout(
            illustration = {},
            title = sharedRes.localize(HardwareSetupStringKey.SkipWifiTitle),
            subtitle = sharedRes.localize(HardwareSetupStringKey.SkipWifiSubtitle),
            bottomContent = {
                DSButton(
                    text = sharedRes.localize(HardwareSetupStringKey.ContinueButton),
                    onClick = { dispatch(SkipWifiAction.ContinuePressed) },
                    // Phones stretch the button across the screen; tablets keep its natural width.
                    modifier = if (!isTabletMode) Modifier.fillMaxWidth() else Modifier,
                    style =
                        DSButtonStyles.primaryMedium(theme)
                            .byWidthBreakpoint(large = DSButtonStyles.primaryLarge(theme)),
                    testId = HardwareSetupTestIds.buttonSkipWifiContinue,
                )
            },
            modifier = Modifier.weight(1f),
            true,
        )
    }
}

/**
 * Both previews pass a no-op dispatch, so tapping back or continue does nothing.
 */
@Composable
@PhonePortraitPreview
fun SkipWifiScreenPreview() = SmpHomePreview {
    SkipWifiScreen(dispatch = {})
}

@Composable
@TabletLandscapePreview
fun SkipWifiScreenPreviewTablet() = SmpHomePreview {
    SkipWifiScreen(dispatch = {})
}
