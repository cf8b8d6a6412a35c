/*
 * Draws the square hardware setup illustrations, either as a static SVG or as a looping Lottie
 * animation that falls back to an SVG. Both composables apply the same sizing: width capped at
 * 327.dp, height equal to width, and corners clipped to the theme's image radius.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_hardware_setup_bluetooth
import org.jetbrains.compose.resources.DrawableResource

/**
 * Static variant, for callers that have no animation.
 */
@Composable
fun SetupIllustration(svg: DrawableResource) {
    val theme = LocalDSTheme.current
    HomeSVGView(
        modifier =
            Modifier
                .widthIn(max = 327.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(size = theme.radius.imageRounded)),
        svg = svg,
    )
}

@Composable
fun SetupLottieIllustration(
    lottieRawRes: Int,
    fallbackSvg: DrawableResource,
) {
    val theme = LocalDSTheme.current
    val context = LocalContext.current
    val modifier =
        Modifier
            .widthIn(max = 327.dp)
            .aspectRatio(1f)
            .clip(RoundedCornerShape(size = theme.radius.imageRounded))

    // Keyed on the resource id, so the raw resource is parsed synchronously once per id and reused
    // across recompositions; a failed load gives a null value instead of throwing.
    val composition =
        remember(lottieRawRes) {
            LottieCompositionFactory.fromRawResSync(context, lottieRawRes).value
        }

    // Falls back to the static SVG when the Lottie resource cannot be loaded
    if (composition != null) {
        // IterateForever keeps the animation looping for as long as it stays in composition.
        LottieAnimation(
            composition = composition,
            modifier = modifier,
            iterations = LottieConstants.IterateForever,
        )
    } else {
        HomeSVGView(
            modifier = modifier,
            svg = fallbackSvg,
        )
    }
}

/**
 * The preview renders only the static variant, using the Bluetooth setup illustration.
 */
@Preview
@Composable
private fun SetupIllustrationPreview() {
    SetupIllustration(svg = HomeRes.drawable.illustration_hardware_setup_bluetooth)
}
