/*
 * Renders a lesson's favorite button whose heart icon pops (grows, then shrinks back) when an
 * optional collapse progress value nears its end while the lesson is not yet a favorite. The style
 * and label switch on isFavorite. One Animatable holds the icon scale: the effect writes it and
 * graphicsLayer reads it. A remembered flag limits the pop to once until progress falls back below
 * a lower threshold.
 */
package com.dralanex.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_favorite_selected
import com.dralanex.designsystem.resources.icon_favorite_unselected
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Each pop runs two tweens of this length, so a full pop lasts 360 ms.
 */
private const val POP_STEP_MILLIS = 180
private const val POP_TRIGGER_THRESHOLD = 0.98f
/**
 * The gap between 0.98 and 0.85 keeps progress that wobbles near the top from popping again. For
 * example, 0.99 pops, then 0.9 does nothing, then 0.8 re-arms.
 */
private const val POP_RESET_THRESHOLD = 0.85f
private const val POP_GROW_SCALE = 1.35f

@Composable
fun FavoriteLessonButton(
    startPadding: Dp = 0.dp,
    isFavorite: Boolean,
    sharedRes: SharedRes,
    modifier: Modifier = Modifier,
    onFavoritePressed: () -> Unit,
    collapseProgress: (() -> Float)? = null
) {
    val dsTheme = LocalDSTheme.current
    // Mobile heights get the small secondary style, and both tablet breakpoints get the medium
    // one.
    val selectedStyle =
        LocalDSHeightBreakpoint.current.select(
            mobile = DSButtonStyles.secondarySmall(
                theme = dsTheme
            ),
            tablet = DSButtonStyles.secondaryMedium(
                theme = dsTheme
            ),
            tabletLarge = DSButtonStyles.secondaryMedium(
                theme = dsTheme
            )
        )
    // Only the colors change, so the button keeps its size when toggled.
    val favoritedStyle =
        selectedStyle.copy(
            backgroundColor = dsTheme.colors.secondary10,
            contentColor = dsTheme.colors.secondary100
        )
    val buttonStyle = if (isFavorite) favoritedStyle else selectedStyle
    val buttonText =
        if (isFavorite) sharedRes.localize(StringKey.Favorited) else sharedRes.localize(StringKey.Favorite)
    // Scale 1f is the resting size, and each pop returns to it.
    val heartScale = remember { Animatable(1f) }
    var hasPopped by remember { mutableStateOf(false) }
    // Wrapping the lambda lets the running effect read a newly passed lambda without restarting.
    // The effect restarts only when isFavorite changes or the provider switches between null and
    // non-null.
    val latestProgress by rememberUpdatedState(
        collapseProgress
    )

    // Pops the heart once when the progress nears its end; re-arms after it drops back below the reset threshold.
    LaunchedEffect(isFavorite, collapseProgress != null) {
        // With no provider, the effect ends at once and the heart never pops.
        val progressProvider = latestProgress ?: return@LaunchedEffect
        // snapshotFlow emits again whenever state read inside the provider changes. The captured
        // provider covers a null that arrives before the effect restarts.
        snapshotFlow { (latestProgress ?: progressProvider)() }.collect { progress ->
            if (progress >= POP_TRIGGER_THRESHOLD && !isFavorite && !hasPopped) {
                // The flag is set before the suspending animations, so it is already true while
                // they run.
                hasPopped = true
                heartScale.animateTo(
                    targetValue = POP_GROW_SCALE,
                    animationSpec = tween(
                        durationMillis = POP_STEP_MILLIS,
                        easing = EaseOut
                    )
                )
                heartScale.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = POP_STEP_MILLIS,
                        easing = EaseIn
                    )
                )
            } else if (progress < POP_RESET_THRESHOLD) {
                hasPopped = false
            }
        }
    }

    // The click is passed straight through, and the button never changes isFavorite itself.
    DSButton(
        text = buttonText,
        style = buttonStyle,
        leadingIcon = { style ->
            DSIcon(
                icon = if (isFavorite) {
                    DSRes.drawable.icon_favorite_selected
                } else {
                    DSRes.drawable.icon_favorite_unselected
                },
                tintColor = style.contentColor,
                modifier = Modifier.graphicsLayer {
                    // Reading the scale inside graphicsLayer applies each animation frame at the
                    // layer stage instead of recomposing the button.
                    scaleX = heartScale.value
                    scaleY = heartScale.value
                }
            )
        },
        onClick = onFavoritePressed,
        modifier = modifier.padding(start = startPadding)
    )
}
