/*
 * Renders a bottom-anchored hint card: PopOver picks a phone or tablet PopOverSpec from the
 * R.bool.isTablet resource, places a fixed-width card inside a full-size Box, and stacks optional
 * video, a bold title, body text and an optional close button. The card's background comes from
 * popOverWithTailBackground or popOverBackground, and tap handling from PopOverTapBehavior. Three
 * public wrappers fix the strings, specs, tap behaviour and per-anchor padding for each use, and
 * the previews render the success variant at two window sizes.
 */
package com.dralanex.solsania.view.hud.popover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dralanex.solsania.R

// region Design specs

private const val TailTipRadiusFraction = 0.35f

// endregion

// region Design tokens

private val PopOverBg = Color(0xFFF4F6FA)
/**
 * Shared by the title, the body and the close icon tint.
 */
private val TextPrimary = Color(0xFF1A212C)
/**
 * Fills the media box behind the video, so it shows whenever the player is null or has not drawn a
 * frame.
 */
private val ImagePlaceholder = Color(0xFFE6E9EF)
/**
 * Title text requests Bold and body text Normal, so each one resolves to its own font file in this
 * family.
 */
private val LatoFamily = FontFamily(
    Font(R.font.lato_regular, FontWeight.Normal),
    Font(R.font.lato_bold, FontWeight.Bold),
)

/**
 * Used both for the card background and for the clip of the media box, so both have matching
 * corners.
 */
private val CardCornerRadius = 8.dp
private val CardHorizontalPadding = 24.dp
private val CardVerticalPadding = 16.dp
private val ContentSpacing = 16.dp
private val TextSpacing = 8.dp
private val CloseButtonInset = 8.dp
/**
 * TailHeight is also added as extra bottom padding inside the card when showsTail is true, so
 * content is pushed up by the same 16dp.
 */
private val TailWidth = 16.dp
private val TailHeight = 16.dp
/**
 * Passed only to popOverWithTailBackground, together with TailTipRadiusFraction.
 */
private val TailRightOffset = 24.dp

// endregion

// region Variant specs

// region Onboarding (shared by Feedback Loop and Smart Button)

private val OnboardingPhoneSpec = PopOverSpec(
    cardWidth = 400.dp,
    textHorizontalPadding = 16.dp,
    imageWidth = 180.dp,
    imageHeight = 120.dp,
    closeButtonSize = 32.dp,
    closeIconSize = 24.dp,
    titleFontSize = 20.sp,
    titleLineHeight = 26.sp,
    bodyFontSize = 16.sp,
    bodyLineHeight = 24.sp,
)

/**
 * Used instead of the phone spec when R.bool.isTablet is true; each line height keeps the same
 * ratio to its font size as on phone (24sp×1.3=31sp, 22sp×1.5=33sp).
 */
private val OnboardingTabletSpec = PopOverSpec(
    cardWidth = 600.dp,
    textHorizontalPadding = 24.dp,
    imageWidth = 240.dp,
    imageHeight = 160.dp,
    closeButtonSize = 56.dp,
    closeIconSize = 32.dp,
    titleFontSize = 24.sp,
    titleLineHeight = 31.sp,
    bodyFontSize = 22.sp,
    bodyLineHeight = 33.sp,
)

// endregion

// region Feedback Loop success banner

// Image and close button sizes are unused here, so they are zero
private val SuccessPhoneSpec = PopOverSpec(
    cardWidth = 360.dp,
    textHorizontalPadding = 16.dp,
    imageWidth = 0.dp,
    imageHeight = 0.dp,
    closeButtonSize = 0.dp,
    closeIconSize = 0.dp,
    titleFontSize = 20.sp,
    titleLineHeight = 26.sp,
    bodyFontSize = 16.sp,
    bodyLineHeight = 24.sp,
)

/**
 * Copy keeps the zero image and close sizes from the phone spec and overrides only the width,
 * padding and type; the title line height 31.2sp is 24sp×1.3.
 */
private val SuccessTabletSpec = SuccessPhoneSpec.copy(
    cardWidth = 500.dp,
    textHorizontalPadding = 24.dp,
    titleFontSize = 24.sp,
    titleLineHeight = 31.2.sp,
    bodyFontSize = 22.sp,
    bodyLineHeight = 33.sp,
)

// endregion

// region Per-anchor offsets

private val FeedbackLoopEndPadding = 12.dp
/**
 * These are measured from the bottom-end corner, because both wrappers keep PopOver's default
 * BottomEnd alignment.
 */
private val FeedbackLoopBottomPadding = 84.dp
private val SmartButtonEndPadding = 82.dp
private val SmartButtonBottomPadding = 83.dp

// endregion

// endregion

// region Composables

@Composable
fun PopOver(
    title: String,
    body: String,
    phoneSpec: PopOverSpec,
    tabletSpec: PopOverSpec,
    modifier: Modifier = Modifier,
    media: PopOverMedia? = null,
    showsCloseButton: Boolean = false,
    showsTail: Boolean = false,
    tapBehavior: PopOverTapBehavior = PopOverTapBehavior.FALL_THROUGH,
    applySystemBarsPadding: Boolean = false,
    alignment: Alignment = Alignment.BottomEnd,
    endPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    closeContentDescription: String = "",
    onDismiss: () -> Unit = {},
) {
    // Remembered so the same source survives recomposition; it is passed together with indication
    // = null, so a tap on the card shows no ripple.
    val interaction = remember { MutableInteractionSource() }
    // Read on every composition, so a configuration change that flips the resource switches specs
    // on the next pass.
    val spec = if (LocalContext.current.resources.getBoolean(R.bool.isTablet)) tabletSpec else phoneSpec

    // Fills the available area so that alignment and the end and bottom padding are measured from
    // its edges; with applySystemBarsPadding those edges move inside the system bars first.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (applySystemBarsPadding) Modifier.systemBarsPadding() else Modifier),
    ) {
        // Padding comes before width, so it sits outside the card, and the background and
        // clickable that follow cover only the card itself. width is a preferred size, so on a
        // narrow window the card shrinks to fit: the 360dp success card on the 360dp preview gets
        // at most 360−16 = 344dp.
        Box(
            modifier = Modifier
                .align(alignment)
                .popOverEntrance()
                .padding(end = endPadding, bottom = bottomPadding)
                .width(spec.cardWidth)
                .wrapContentHeight()
                .then(
                    if (showsTail) {
                        Modifier.popOverWithTailBackground(
                            fillColor = PopOverBg,
                            cornerRadius = CardCornerRadius,
                            tailWidth = TailWidth,
                            tailHeight = TailHeight,
                            tailRightOffset = TailRightOffset,
                            tailTipRadiusFraction = TailTipRadiusFraction,
                        )
                    } else {
                        Modifier.popOverBackground(
                            fillColor = PopOverBg,
                            cornerRadius = CardCornerRadius,
                        )
                    },
                )
                .then(
                    when (tapBehavior) {
                        // DISMISS runs onDismiss on a tap anywhere on the card. SWALLOW consumes
                        // taps with an empty handler, so only the close button can dismiss.
                        // FALL_THROUGH adds no click handling at all.
                        PopOverTapBehavior.DISMISS -> Modifier.clickable(interactionSource = interaction, indication = null, onClick = onDismiss)
                        PopOverTapBehavior.SWALLOW -> Modifier.clickable(interactionSource = interaction, indication = null, onClick = {})
                        PopOverTapBehavior.FALL_THROUGH -> Modifier
                    },
                ),
        ) {
            // Two padding calls stack: with a tail the bottom inset is 16dp + 16dp = 32dp while
            // the top stays at 16dp; without a tail all sides are 16dp vertically and 24dp
            // horizontally.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (showsTail) TailHeight else 0.dp)
                    .padding(
                        horizontal = CardHorizontalPadding,
                        vertical = CardVerticalPadding,
                    ),
                verticalArrangement = Arrangement.spacedBy(ContentSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A non-null media with a null player still lays out the placeholder box at the
                // spec size. Both onboarding wrappers always pass a PopOverMedia, so that space is
                // reserved even when they have no player.
                if (media != null) {
                    val player = media.player
                    Box(
                        modifier = Modifier
                            .size(
                                width = spec.imageWidth,
                                height = spec.imageHeight,
                            )
                            .clip(RoundedCornerShape(CardCornerRadius))
                            .background(ImagePlaceholder),
                    ) {
                        if (player != null) {
                            // factory builds the view once, update re-attaches whatever player the
                            // latest composition holds, and onRelease detaches it when the view
                            // leaves composition. The player is never released here, so the caller
                            // owns its lifecycle.
                            AndroidView(
                                factory = { context ->
                                    PlayerView(context).apply {
                                        useController = false
                                        // Zoom fills the whole box and crops any overflow, which
                                        // the rounded clip above then trims; a transparent shutter
                                        // lets the placeholder colour show until the first frame.
                                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                        setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                                        this.player = player
                                    }
                                },
                                update = { it.player = player },
                                onRelease = { it.player = null },
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                }
                // A second horizontal inset from the spec narrows the text beyond the card
                // padding: on phone, 400dp − 2×24dp − 2×16dp leaves a 320dp text width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spec.textHorizontalPadding),
                    verticalArrangement = Arrangement.spacedBy(TextSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = TextPrimary,
                        fontSize = spec.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = LatoFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = spec.titleLineHeight,
                    )
                    Text(
                        text = body,
                        modifier = Modifier.fillMaxWidth(),
                        color = TextPrimary,
                        fontSize = spec.bodyFontSize,
                        fontWeight = FontWeight.Normal,
                        fontFamily = LatoFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = spec.bodyLineHeight,
                    )
                }
            }
            // Declared after the Column, so it draws over the content at the card's top-end
            // corner. The success specs' zero sizes are never read here, because that wrapper
            // leaves showsCloseButton false.
            if (showsCloseButton) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(PaddingValues(top = CloseButtonInset, end = CloseButtonInset))
                        .size(spec.closeButtonSize),
                ) {
                    // The icon is sized separately from its button, for example 24dp inside 32dp
                    // on phone and 32dp inside 56dp on tablet.
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = closeContentDescription,
                        modifier = Modifier.size(spec.closeIconSize),
                        tint = TextPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Card taps are swallowed, so only the close button calls onDismiss; the system-bar inset keeps
 * the 84dp bottom offset above the navigation bar.
 */
@Composable
fun FeedbackLoopOnboardingPopOver(
    modifier: Modifier = Modifier,
    player: Player? = null,
    onDismiss: () -> Unit,
) {
    PopOver(
        title = stringResource(R.string.feedback_loop_onboarding_title),
        body = stringResource(R.string.feedback_loop_onboarding_body),
        phoneSpec = OnboardingPhoneSpec,
        tabletSpec = OnboardingTabletSpec,
        modifier = modifier,
        media = PopOverMedia(player = player),
        showsCloseButton = true,
        showsTail = true,
        tapBehavior = PopOverTapBehavior.SWALLOW,
        applySystemBarsPadding = true,
        endPadding = FeedbackLoopEndPadding,
        bottomPadding = FeedbackLoopBottomPadding,
        closeContentDescription = stringResource(R.string.feedback_loop_onboarding_close),
        onDismiss = onDismiss,
    )
}

/**
 * A tap anywhere on the card or on the close button dismisses it. Without the system-bar inset,
 * the 82dp and 83dp offsets are measured from the raw bottom-end edge.
 */
@Composable
fun SmartButtonOnboardingPopOver(
    modifier: Modifier = Modifier,
    player: Player? = null,
    onDismiss: () -> Unit,
) {
    PopOver(
        title = stringResource(R.string.smart_button_onboarding_title),
        body = stringResource(R.string.smart_button_onboarding_body),
        phoneSpec = OnboardingPhoneSpec,
        tabletSpec = OnboardingTabletSpec,
        modifier = modifier,
        media = PopOverMedia(player = player),
        showsCloseButton = true,
        showsTail = true,
        tapBehavior = PopOverTapBehavior.DISMISS,
        endPadding = SmartButtonEndPadding,
        bottomPadding = SmartButtonBottomPadding,
        closeContentDescription = stringResource(R.string.smart_button_onboarding_close),
        onDismiss = onDismiss,
    )
}

/**
 * No media, tail, close button or onDismiss are passed and taps fall through, so nothing inside
 * the card can dismiss it; the caller must remove it from composition.
 */
@Composable
fun FeedbackLoopSuccessPopOver(modifier: Modifier = Modifier) {
    PopOver(
        title = stringResource(R.string.feedback_loop_success_title),
        body = stringResource(R.string.feedback_loop_success_body),
        phoneSpec = SuccessPhoneSpec,
        tabletSpec = SuccessTabletSpec,
        modifier = modifier,
        applySystemBarsPadding = true,
        endPadding = 16.dp,
        bottomPadding = 16.dp,
    )
}

// endregion

// region Previews

@Preview(name = "Phone", widthDp = 360, heightDp = 640, showBackground = true)
@Composable
private fun FeedbackLoopSuccessPopOverPhonePreview() {
    FeedbackLoopSuccessPopOver()
}

/**
 * The spec still comes from the R.bool.isTablet resource resolved for the preview's configuration,
 * not directly from widthDp.
 */
@Preview(name = "Tablet", widthDp = 800, heightDp = 1280, showBackground = true)
@Composable
private fun FeedbackLoopSuccessPopOverTabletPreview() {
    FeedbackLoopSuccessPopOver()
}

// endregion
