/*
 * Holds reusable composable lambdas for the paywall: an arrow icon sized and tinted from a
 * DSButtonStyle, and PaywallView renderings built from previewState with no-op action handlers.
 * The renderings differ only in the freeTrial flag, the brand or the copied-message flag, and none
 * of them keeps state between calls.
 */
@file:Suppress("detekt.ALL")

package com.dralanex.home.view.paywall

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_east
import com.dralanex.home.shared.feature.paywall.PaywallBrand

// Shared composable lambdas for PaywallScreen: the button's trailing arrow icon and the preview bodies.
internal object `ComposableSingletons$PaywallScreenKt` {
    /**
     * Reads both size and tint from the style passed in, so the icon follows whatever style the
     * button supplies instead of fixed values.
     */
    internal val `lambda$-1728361735`: @Composable (DSButtonStyle) -> Unit = { style ->
        DSIcon(
            drawableResource = DSRes.drawable.icon_east,
            modifier = Modifier.size(style.iconSize),
            tint = style.contentColor,
        )
    }

    internal val `lambda$258562247`: @Composable () -> Unit = {
        PaywallView(state = previewState(freeTrial = true), onAction = {})
    }

    internal val `lambda$1922308806`: @Composable () -> Unit = {
        PaywallView(state = previewState(freeTrial = false), onAction = {})
    }

    /**
     * Copies the free-trial state and sets only copiedMessageVisible to true, so every other field
     * comes from previewState unchanged.
     */
    internal val `lambda$508495781`: @Composable () -> Unit = {
        PaywallView(
            state = previewState(freeTrial = true).copy(copiedMessageVisible = true),
            onAction = {},
        )
    }

    /**
     * Renders the same non-trial state as the earlier non-trial lambda, but as a separate value.
     */
    internal val `lambda$207915533`: @Composable () -> Unit = {
        PaywallView(state = previewState(freeTrial = false), onAction = {})
    }

    internal val `lambda$2079952404`: @Composable () -> Unit = {
        PaywallView(state = previewState(freeTrial = true), onAction = {})
    }

    /**
     * Pins the brand to PaywallBrand.DRALANEX instead of the default brand from previewState.
     */
    internal val `lambda$-1562910194`: @Composable () -> Unit = {
        PaywallView(
            state = previewState(freeTrial = false, brand = PaywallBrand.DRALANEX),
            onAction = {},
        )
    }

    /**
     * Takes the same arguments as the pinned-brand lambda above it.
     */
    internal val `lambda$-734156517`: @Composable () -> Unit = {
        PaywallView(
            state = previewState(freeTrial = false, brand = PaywallBrand.DRALANEX),
            onAction = {},
        )
    }

    /**
     * Free-trial variant with the DRALANEX brand.
     */
    internal val `lambda$234593300`: @Composable () -> Unit = {
        PaywallView(
            state = previewState(freeTrial = true, brand = PaywallBrand.DRALANEX),
            onAction = {},
        )
    }
}
