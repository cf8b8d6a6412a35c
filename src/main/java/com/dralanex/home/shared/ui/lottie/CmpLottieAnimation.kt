/*
 * Plays a Lottie animation from an app raw resource looked up by name at runtime. It shows the
 * fallback composable in preview tooling, when no resource matches, or while the composition is
 * still null. The backdrop only adds a background colour to the modifier given to the animation.
 */
package com.dralanex.home.shared.ui.lottie

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/** Android implementation that plays a Lottie animation from a raw resource, showing [fallback] when it can't. */
@Composable
fun CmpLottieAnimation(
    assetName: String,
    modifier: Modifier,
    loop: Boolean,
    background: AnimationBackdrop,
    fallback: @Composable () -> Unit,
) {
    // Preview and inspection tooling always gets the fallback, before any resource lookup runs.
    if (LocalInspectionMode.current) { fallback(); return }

    val uiModifier = when (background) {
        is AnimationBackdrop.Filled -> modifier.background(background.color)
        AnimationBackdrop.Transparent -> modifier
    }
    val context = LocalContext.current
    // Keyed on assetName, so the name lookup runs again only when the name changes.
    val resId = remember(assetName) {
        context.resources.getIdentifier(assetName, "raw", context.packageName)
    }
    // getIdentifier returns 0, which is ID_NULL, when no raw resource has that name.
    if (resId == Resources.ID_NULL) { fallback(); return }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    // The composition stays null until loading finishes, so the fallback shows in the meantime.
    if (composition == null) {
        fallback()
    } else {
        LottieAnimation(
            composition = composition,
            modifier = uiModifier,
            iterations = if (loop) LottieConstants.IterateForever else 1,
            contentScale = ContentScale.Fit,
        )
    }
}
