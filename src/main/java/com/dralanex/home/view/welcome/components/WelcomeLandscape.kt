/*
 * Draws the landscape welcome layout as four layers stacked inside the caller's Box, in the order
 * they are declared, so each later layer paints over the earlier ones: the video, a dimming
 * overlay, the side panel, then the collaboration logos. The panel keeps no state of its own. It
 * reads the consent flags from WelcomeState and reports every tap through dispatch, so a checkbox
 * or the start button only changes after the caller recomposes with a new state. All sizes, styles
 * and presets are picked once per composition with byWidthBreakpoint, using theme values.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.Dralanex.Home.Shared.R
import com.dralanex.designsystem.animation.DSEaseInOut
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DS_BUTTON_ENABLED_FADE_MILLIS
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.checkbox
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.theme.byWidthBreakpoint
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.roland_logo
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeAction
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeState
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.home.view.service.compositionlocal.sharedRes
import org.jetbrains.compose.resources.painterResource

/**
 * The share of the parent's maximum width given to the side panel through fillMaxWidth. For
 * example, 0.5 on an 800dp-wide window makes the panel 400dp wide.
 */
private const val PANEL_WIDTH_FRACTION = 0.5f

/**
 * Landscape welcome screen: a full-screen background video with a dimming overlay, a
 * rounded side panel holding the logo, headline, body text, consent rows and start button,
 * and the collaboration logos anchored to the bottom end.
 *
 * Text sizing is driven by [byWidthBreakpoint] directly: compact-width windows receive the
 * smaller presets; medium and large windows receive the larger ones.
 */
@Composable
fun BoxScope.WelcomeLandscape(
    state: WelcomeState,
    dispatch: (WelcomeAction) -> Unit
) {
    // The theme is read once, and every radius, spacing, colour, typography, checkbox and button
    // preset below comes from it.
    val dsTheme = LocalDSTheme.current
    // Only the large breakpoint gets its own radius here; the receiver supplies the radius for the
    // other breakpoints.
    val panelRadius = dsTheme.radius.welcomeScreenPanelM.byWidthBreakpoint(large = dsTheme.radius.welcomeScreenPanelL)
    // Only the end corners are rounded, because the panel sits at the Box's default top-start
    // position with its start edge on the screen edge.
    val panelShape = RoundedCornerShape(topEnd = panelRadius, bottomEnd= panelRadius)

    // Background video fills the screen height; the horizontal bias positions the cropped frame.
    WelcomeVideoPlayer(
        videoRes = R.raw.welcome_video,
        fallbackImageRes = R.raw.welcome_screen_image,
        modifier = Modifier.fillMaxSize(),
        fallbackContentScale = ContentScale.FillHeight,
        fallbackAlignment = BiasAlignment(1f, 0f)
    )

    // A black layer at 10% alpha, declared after the video so it covers the video and its fallback
    // image alike.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = .1f)))

    // Panel padding scales with the width breakpoint: compact 56 / medium 56 / large 80 on top,
    // compact 24 / medium 56 / large 80 at the bottom.
    val horizontalPadding = dsTheme.spacing.s80
    val verticalTopPadding = dsTheme.spacing.s56.byWidthBreakpoint(medium = dsTheme.spacing.s56, large = dsTheme.spacing.s80)
    val verticalBottomPadding = dsTheme.spacing.s24.byWidthBreakpoint(medium = dsTheme.spacing.s56, large = dsTheme.spacing.s80)
    // Gap between consent rows and button: s16 on compact, s24 on medium / large.
    val consentRowSpacing = dsTheme.spacing.s16.byWidthBreakpoint(medium = dsTheme.spacing.s24, large = dsTheme.spacing.s24)

    // Compact windows use smaller text and checkbox presets; medium / large windows use larger ones.
    val headlineStyle = dsTheme.typography.headlineS.byWidthBreakpoint(
        medium = dsTheme.typography.headlineL,
        large = dsTheme.typography.headlineXL
    )
    val bodyStyle = dsTheme.typography.bodyM.byWidthBreakpoint(
        medium = dsTheme.typography.bodyL,
        large = dsTheme.typography.bodyXL
    )
    // Medium and large windows both get the large checkbox preset, so only compact windows use the
    // medium one.
    val checkboxPreset = dsTheme.checkbox.medium.byWidthBreakpoint(
        medium = dsTheme.checkbox.large,
        large = dsTheme.checkbox.large
    )

    // The modifier order matters here. The background is drawn before windowInsetsPadding and
    // padding, so the panel colour reaches under the display cutout, while the logo, text and
    // controls are pushed inward by the cutout inset plus the breakpoint padding.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(PANEL_WIDTH_FRACTION)
            .background(dsTheme.colors.backgroundSurfaceWelcomeScreen, panelShape)
            .windowInsetsPadding(WindowInsets.displayCutout)
            .padding(
                start = horizontalPadding,
                top = verticalTopPadding,
                end = horizontalPadding,
                bottom = verticalBottomPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Brand logo at the top of the panel.
        Image(
            painter = painterResource(HomeRes.drawable.roland_logo),
            contentDescription = null,
            modifier = Modifier.size(182.dp, 28.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(dsTheme.colors.primary100, BlendMode.SrcIn)
        )

        // This spacer and the one after the text block carry equal weights, so they split the
        // leftover height evenly. For example, 200dp of leftover height gives 100dp above the text
        // block and 100dp below it, which keeps the text centred between the logo and the consent
        // group.
        Spacer(Modifier.weight(1F))

        // Headline and body text block.
        Column(
            verticalArrangement = Arrangement.spacedBy(dsTheme.spacing.s24),
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts are looked up by key through sharedRes, so the wording follows whatever
            // localisation that service provides.
            DSText(
                text = sharedRes.localize(StringKey.WelcomeScreen.Headline),
                style = headlineStyle
            )
            DSText(
                text = sharedRes.localize(StringKey.WelcomeScreen.Body),
                style = bodyStyle
            )
        }

        Spacer(Modifier.weight(1F))

        // The consent rows and the button share one spacedBy arrangement, so the gap between the
        // two rows is the same as the gap before the button.
        Column(
            verticalArrangement = Arrangement.spacedBy(consentRowSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // The checked value comes straight from state, and onToggle only dispatches the toggle
            // action. The row therefore shows the new value only once the state has been updated
            // and passed back in.
            WelcomeConsentRow(
                type = WelcomeConsentType.Privacy,
                checked = state.privacyAccepted,
                onToggle = { dispatch(WelcomeAction.TogglePrivacyAccepted) },
                checkboxStyle = checkboxPreset,
                checkboxTestId = WelcomeTestIds.checkboxPrivacy
            )
            // This row works like the privacy row, but it reads termsAccepted and dispatches
            // ToggleTermsAccepted. Its test id lets tests find the two checkboxes separately.
            WelcomeConsentRow(
                type = WelcomeConsentType.Terms,
                checked = state.termsAccepted,
                onToggle = { dispatch(WelcomeAction.ToggleTermsAccepted) },
                checkboxStyle = checkboxPreset,
                checkboxTestId = WelcomeTestIds.checkboxTerms
            )
            // The button is enabled only when state.bothAccepted is true, and the tween fades
            // between its enabled and disabled looks over DS_BUTTON_ENABLED_FADE_MILLIS with
            // DSEaseInOut. fillMaxWidth spans the panel width minus its padding. Pressing the
            // button dispatches StartPlaying and does nothing else here.
            DSButton(
                text = sharedRes.localize(StringKey.WelcomeScreen.StartNow),
                onClick = { dispatch(WelcomeAction.StartPlaying) },
                modifier = Modifier.fillMaxWidth(),
                style = dsTheme.button.primaryMedium,
                enabled = state.bothAccepted,
                enabledChangeAnimation = tween(durationMillis = DS_BUTTON_ENABLED_FADE_MILLIS, easing = DSEaseInOut),
                testId = WelcomeTestIds.buttonStartNow
            )
        }
    }

    // Collaboration logos anchored to the bottom end of the screen.
    CollaborationSection(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = dsTheme.spacing.s40, bottom = dsTheme.spacing.s40),
        logoSize = DpSize(width = 117.dp, height = 36.dp),
        logoSpacing = dsTheme.spacing.s12
    )
}
