package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp

/**
 * The five adaptive layout breakpoints.
 *
 * MobilePortrait       — standard phone
 * MobileLandscape      — phone rotated (landscape)
 * TabletPortrait       — tablet-width portrait
 * TabletLandscape      — tablet-width landscape
 * TabletLargeLandscape — large tablet-width landscape
 */
enum class DSWidthBreakpoint {
    /**
     * Adding a constant here breaks compilation until both select overloads handle it, because
     * each when has no else branch.
     */
    MobilePortrait,
    MobileLandscape,
    TabletPortrait,
    TabletLandscape,
    TabletLargeLandscape;

    /**
     * Returns the most appropriate value from the five provided alternatives.
     * Omitted parameters fall back to an earlier one so callers only
     * need to supply what is meaningfully different.
     */
    fun <T> select(
        mobileLandscape: T,
        mobilePortrait: T = mobileLandscape,
        tabletPortrait: T = mobilePortrait,
        tabletLandscape: T = mobileLandscape,
        tabletLargeLandscape: T = tabletLandscape,
    ): T = when (this) {
        // Fallbacks run in two chains, each from mobileLandscape. For example,
        // select(mobileLandscape = 1, tabletPortrait = 3) gives 3 for TabletPortrait and 1 for the
        // other four.
        MobileLandscape      -> mobileLandscape
        MobilePortrait       -> mobilePortrait
        TabletPortrait       -> tabletPortrait
        TabletLandscape      -> tabletLandscape
        TabletLargeLandscape -> tabletLargeLandscape
    }

    /** Shorthand tiers that use the same value across all mobile cases. */
    fun <T> select(mobile: T, tablet: T = mobile, tabletLarge: T = tablet): T = when (this) {
        MobilePortrait, MobileLandscape -> mobile
        TabletPortrait, TabletLandscape -> tablet
        TabletLargeLandscape            -> tabletLarge
    }

    /** True for both phone breakpoints. Use for `if (isMobile)` guard patterns. */
    val isMobile: Boolean get() = this == MobilePortrait || this == MobileLandscape

    /**
     * Classification reads only the width and the width-versus-height comparison, never the
     * absolute height.
     */
    companion object {
        /**
         * Classifies the current screen size into a [DSWidthBreakpoint].
         *
         * Classification rules:
         * - Landscape (width > height): TabletLargeLandscape if width ≥ [DSBreakpointThresholds.tabletLargeLandscapeWidthMin],
         *   TabletLandscape if width ≥ [DSBreakpointThresholds.tabletLandscapeWidthMin],
         *   MobileLandscape otherwise.
         * - Portrait (width ≤ height): TabletPortrait if width ≥ [DSBreakpointThresholds.tabletPortraitWidthMin],
         *   MobilePortrait otherwise.
         *
         * Square (width == height) is treated as Portrait.
         */
        fun classify(width: Dp, height: Dp): DSWidthBreakpoint = if (width > height) {
            when {
                // The larger tier must be checked first, since the first matching branch wins.
                width >= DSBreakpointThresholds.tabletLargeLandscapeWidthMin -> TabletLargeLandscape
                width >= DSBreakpointThresholds.tabletLandscapeWidthMin -> TabletLandscape
                else -> MobileLandscape
            }
        } else {
            // Portrait has no large tier, so any portrait width at or above this threshold is
            // TabletPortrait.
            if (width >= DSBreakpointThresholds.tabletPortraitWidthMin) TabletPortrait
            else MobilePortrait
        }
    }
}
