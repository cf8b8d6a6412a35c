/*
 * Chooses the paywall's visual style from the brand and the current screen width, reading
 * design-system tokens from the composition. For the Dralanex brand, the style also depends on
 * orientation.
 */
package com.dralanex.home.view.paywall

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.feature.paywall.PaywallBrand

@Composable
internal fun rememberPaywallViewStyle(brand: PaywallBrand): PaywallViewStyle {
    val ds = LocalDSTheme.current
    // Only the Dralanex styles use this flag; SMP styles vary by width alone.
    val portrait = byOrientation(portrait = true, landscape = false)

    // This when is a return expression with no else branch, so it must cover every PaywallBrand
    // value.
    return when (brand) {
        // Kotlin evaluates all three style arguments on each call, and byWidthBreakpoint returns
        // one of them.
        PaywallBrand.SMP ->
            byWidthBreakpoint(
                PaywallViewStyle.smpM(ds),
                PaywallViewStyle.smpL(ds),
                PaywallViewStyle.smpXL(ds),
            )
        PaywallBrand.DRALANEX ->
            byWidthBreakpoint(
                PaywallViewStyle.dralanexM(ds, portrait),
                PaywallViewStyle.dralanexL(ds, portrait),
                PaywallViewStyle.dralanexXL(ds, portrait),
            )
    }
}
