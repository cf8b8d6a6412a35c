/*
 * Renders the hardware-setup stage shown when Wi-Fi is already connected, and reports every tap to
 * the caller by passing a WifiIsConnectedAction to dispatch instead of navigating itself.
 * WifiIsConnectedState.isFunnelMode picks one of two layouts. In funnel mode the back button is
 * hidden and Continue and FAQ buttons appear, side by side on tablets and stacked on phones.
 * Otherwise a back button and a single Learn more button appear. Complete and OpenFaq can each
 * come from more than one control, so whoever handles them cannot tell which button was pressed.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupStageLayout
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun WifiIsConnectedScreen(
    state: WifiIsConnectedState,
    dispatch: (WifiIsConnectedAction) -> Unit
) {
    // The theme is read once and reused for the page background and every button style below.
    val theme = LocalDSTheme.current
    // Every visible string, including the button labels, is looked up through sharedRes.localize
    // by a HardwareSetupStringKey.
    val sharedRes = getSharedRes()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back action is only offered outside the funnel
        val showBack = !state.isFunnelMode
        // Back dispatches Complete, the same action as Continue, so leaving by back and finishing
        // the stage reach the handler the same way. When the button is hidden, an empty lambda is
        // passed because onBackClick still needs a value.
        HWSetupTopBar(
            showBackButton = showBack,
            onBackClick = if (showBack) {
                { dispatch(WifiIsConnectedAction.Complete) }
            } else {
                {}
            }
        )
        // The weight(1f) modifier is only available in the enclosing Column's scope. It lets this
        // layout fill all the height left under the top bar.
        SetupStageLayout(
            illustration = {
                WifiIsConnectedSlide()
            },
            title = sharedRes.localize(HardwareSetupStringKey.WifiAlreadyConnectedTitle),
            subtitle = sharedRes.localize(HardwareSetupStringKey.WifiFaqSubtitle),
            bottomContent = {
                if (state.isFunnelMode) {
                    // In funnel mode the arrangement depends on the LocalIsTabletMode composition
                    // local. Outside the funnel, only the button style changes, through
                    // byWidthBreakpoint.
                    if (LocalIsTabletMode.current) {
                        // On tablets the FAQ text button sits left of the primary Continue button,
                        // both in large styles, with 24dp between them.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            DSButton(
                                text = sharedRes.localize(HardwareSetupStringKey.GoToFaqButton),
                                onClick = { dispatch(WifiIsConnectedAction.OpenFaq) },
                                style = DSButtonStyles.textLarge(theme),
                                testId = HardwareSetupTestIds.buttonWifiIsConnectedFaq
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                            DSButton(
                                text = sharedRes.localize(HardwareSetupStringKey.ContinueButton),
                                onClick = { dispatch(WifiIsConnectedAction.Complete) },
                                style = DSButtonStyles.primaryLarge(theme),
                                testId = HardwareSetupTestIds.buttonWifiIsConnectedContinue
                            )
                        }
                    } else {
                        // On phones the order is reversed: a full-width Continue sits on top and
                        // the FAQ text button sits below it, both in medium styles. The test ids
                        // match the tablet buttons, so UI tests find each button in either layout.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            DSButton(
                                text = sharedRes.localize(HardwareSetupStringKey.ContinueButton),
                                onClick = { dispatch(WifiIsConnectedAction.Complete) },
                                style = DSButtonStyles.primaryMedium(theme),
                                modifier = Modifier.fillMaxWidth(),
                                testId = HardwareSetupTestIds.buttonWifiIsConnectedContinue
                            )
                            // size sets 24dp in both directions, but in this vertical stack only
                            // the height separates the buttons.
                            Spacer(modifier = Modifier.size(24.dp))
                            DSButton(
                                text = sharedRes.localize(HardwareSetupStringKey.GoToFaqButton),
                                onClick = { dispatch(WifiIsConnectedAction.OpenFaq) },
                                style = DSButtonStyles.textMedium(theme),
                                testId = HardwareSetupTestIds.buttonWifiIsConnectedFaq
                            )
                        }
                    }
                } else {
                    // Outside the funnel the FAQ is the only action offered, labelled Learn more.
                    // It has its own test id so tests can tell it apart from the funnel's FAQ
                    // button.
                    DSButton(
                        text = sharedRes.localize(HardwareSetupStringKey.LearnMoreButton),
                        onClick = { dispatch(WifiIsConnectedAction.OpenFaq) },
                        style = byWidthBreakpoint(
                            mobile = DSButtonStyles.textMedium(theme),
                            tablet = DSButtonStyles.textLarge(theme),
                        ),
                        testId = HardwareSetupTestIds.buttonWifiIsConnectedLearnMore
                    )
                }
            },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * The non-funnel layout at phone size. The empty dispatch makes taps do nothing.
 */
@PhonePortraitPreview
@Composable
fun WifiIsConnectedScreenProfilePreview() {
    SmpHomePreview {
        WifiIsConnectedScreen(
            state = WifiIsConnectedState(isFunnelMode = false),
            dispatch = {}
        )
    }
}

/**
 * The non-funnel layout at tablet landscape size.
 */
@TabletLandscapePreview
@Composable
fun WifiIsConnectedScreenProfilePreviewTablet() {
    SmpHomePreview {
        WifiIsConnectedScreen(
            state = WifiIsConnectedState(isFunnelMode = false),
            dispatch = {}
        )
    }
}

/**
 * The funnel layout with stacked buttons at phone size.
 */
@PhonePortraitPreview
@Composable
fun WifiIsConnectedScreenFunnelPreview() {
    SmpHomePreview {
        WifiIsConnectedScreen(
            state = WifiIsConnectedState(isFunnelMode = true),
            dispatch = {}
        )
    }
}

/**
 * The funnel layout at tablet size, where the buttons are in a row only if LocalIsTabletMode is
 * true in SmpHomePreview.
 */
@TabletLandscapePreview
@Composable
fun WifiIsConnectedScreenFunnelPreviewTablet() {
    SmpHomePreview {
        WifiIsConnectedScreen(
            state = WifiIsConnectedState(isFunnelMode = true),
            dispatch = {}
        )
    }
}
