/*
 * Draws the portrait welcome screen as layers stacked inside the caller's Box: a full-screen video
 * with an image fallback, then a dark gradient, then a column of logos at the top, then a bottom
 * panel with the headline, body text, two consent checkboxes and a start button. Sizes, text
 * styles and alignments are chosen per width breakpoint before anything is drawn. The screen reads
 * WelcomeState and sends every user choice through dispatch as a WelcomeAction. It keeps no state
 * of its own, so the checkboxes and the button show only what the state holds. Later children
 * paint over earlier ones, so the order of the calls below sets the stacking.
 */
package com.dralanex.home.view.welcome.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.Dralanex.Home.Shared.R
import com.dralanex.designsystem.animation.DSEaseInOut
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.DS_BUTTON_ENABLED_FADE_MILLIS
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.checkbox
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.resources.roland_logo
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeAction
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeState
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.jetbrains.compose.resources.painterResource

/**
 * Declared on BoxScope so the two columns can call align against the parent Box, and the full-size
 * layers take that Box's size.
 */
@Composable
internal fun BoxScope.WelcomePortrait(
    state: WelcomeState,
    dispatch: (WelcomeAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val sharedRes = getSharedRes()

    // Only the mobile and tabletLarge radii are passed here, unlike the other breakpoint picks
    // below, which also pass tablet.
    val panelTopRadius =
        byWidthBreakpoint(
            mobile = theme.radius.welcomeScreenPanelM,
            tabletLarge = theme.radius.welcomeScreenPanelL,
        )

    // Only the top corners are rounded because the panel sits flush against the bottom edge.
    val panelShape = RoundedCornerShape(topStart = panelTopRadius, topEnd = panelTopRadius)

    val headlineStyle =
        byWidthBreakpoint(
            mobile = theme.typography.headlineS,
            tablet = theme.typography.headlineL,
            tabletLarge = theme.typography.headlineXL,
        )

    val bodyStyle =
        byWidthBreakpoint(
            mobile = theme.typography.bodyM,
            tablet = theme.typography.bodyL,
            tabletLarge = theme.typography.bodyXL,
        )

    val checkboxStyle =
        byWidthBreakpoint(
            mobile = theme.checkbox.medium,
            tablet = theme.checkbox.large,
            tabletLarge = theme.checkbox.large,
        )

    // The same gap is used twice: between the two checkboxes and between the terms checkbox and
    // the button.
    val betweenCheckboxesSpace =
        byWidthBreakpoint(
            mobile = theme.spacing.s16,
            tablet = theme.spacing.s24,
            tabletLarge = theme.spacing.s24,
        )

    // Despite the name, this value becomes the panel's bottom padding below the button, not the
    // space above it.
    val startButtonSpace =
        byWidthBreakpoint(
            mobile = theme.spacing.s24,
            tablet = theme.spacing.s56,
            tabletLarge = theme.spacing.s80,
        )
    // Passed only as the fallback image's alignment. On mobile it is centred; from tablet up it is
    // pinned to the end side.
    val videoAlignment =
        byWidthBreakpoint(
            mobile = Alignment.Center,
            tablet = Alignment.CenterEnd,
            tabletLarge = Alignment.CenterEnd,
        )

    // Drawn first so that the gradient, logos and panel all paint on top of the video.
    WelcomeVideoPlayer(
        modifier = Modifier.fillMaxSize(),
        videoRes = R.raw.welcome_video,
        fallbackImageRes = R.raw.welcome_screen_image,
        fallbackAlignment = videoAlignment
    )

    // Fades from 50% black at the top to fully transparent at the halfway point. This darkens the
    // area behind the top logos, and the lower half stays unshaded.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush =
                    Brush.verticalGradient(
                        colorStops =
                            arrayOf(
                                0.0f to Color.Black.copy(0.5f),
                                0.50f to Color.Transparent,
                            ),
                    ),
            ),
    )

    // The status bar and display cutout insets are applied first, so the extra 32dp of top padding
    // is added below them and the logos stay clear of the notch.
    Column(
        modifier =
            Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .windowInsetsPadding(
                    WindowInsets.displayCutout
                )
                .padding(top = theme.spacing.s32),
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SrcIn tinting replaces every visible pixel of the logo with secondary0 and keeps the
        // logo's alpha shape. The null description means accessibility services skip the image.
        Image(
            painter = painterResource(HomeRes.drawable.roland_logo),
            contentDescription = null,
            modifier = Modifier.size(130.dp, 20.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(theme.colors.secondary0, BlendMode.SrcIn),
        )

        // The partner logos get half the main logo's width, 65dp against 130dp, at the same 20dp
        // height.
        CollaborationSection(
            logoSize = DpSize(65.dp, 20.dp),
            logoSpacing = theme.spacing.s8,
        )
    }

    // The background is applied before navigationBarsPadding, so the surface colour reaches under
    // the navigation bar while the content sits above it.
    Column(
        modifier =
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    color = theme.colors.backgroundSurfaceWelcomeScreen,
                    shape = panelShape,
                )
                .navigationBarsPadding()
                .padding(
                    start = theme.spacing.s16,
                    top = theme.spacing.s40,
                    end = theme.spacing.s16,
                    bottom = startButtonSpace,
                ),
    ) {
        DSText(
            text = sharedRes.localize(StringKey.WelcomeScreen.Headline),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = headlineStyle,
        )

        Spacer(modifier = Modifier.height(theme.spacing.s24))

        DSText(
            text = sharedRes.localize(StringKey.WelcomeScreen.Body),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = bodyStyle,
        )

        Spacer(modifier = Modifier.height(theme.spacing.s32))

        // The checkbox shows state.privacyAccepted, and a tap only dispatches the toggle. The box
        // changes only after a new state comes back.
        WelcomeConsentRow(
            type = WelcomeConsentType.Privacy,
            checked = state.privacyAccepted,
            onToggle = {
                dispatch(WelcomeAction.TogglePrivacyAccepted)
            },
            checkboxStyle = checkboxStyle,
            checkboxTestId = WelcomeTestIds.checkboxPrivacy,
        )

        Spacer(modifier = Modifier.height(betweenCheckboxesSpace))

        WelcomeConsentRow(
            type = WelcomeConsentType.Terms,
            checked = state.termsAccepted,
            onToggle = {
                dispatch(WelcomeAction.ToggleTermsAccepted)
            },
            checkboxStyle = checkboxStyle,
            checkboxTestId = WelcomeTestIds.checkboxTerms,
        )

        Spacer(modifier = Modifier.height(betweenCheckboxesSpace))

        // The button is enabled only while state.bothAccepted is true. A change in enabled fades
        // over DS_BUTTON_ENABLED_FADE_MILLIS with DSEaseInOut instead of switching at once.
        DSButton(
            text = sharedRes.localize(StringKey.WelcomeScreen.StartNow),
            onClick = {
                dispatch(WelcomeAction.StartPlaying)
            },
            modifier = Modifier.fillMaxWidth(),
            style = theme.button.primaryMedium,
            enabled = state.bothAccepted,
            enabledChangeAnimation = tween(
                durationMillis = DS_BUTTON_ENABLED_FADE_MILLIS,
                easing = DSEaseInOut,
            ),
            testId = WelcomeTestIds.buttonStartNow,
        )
    }
}
