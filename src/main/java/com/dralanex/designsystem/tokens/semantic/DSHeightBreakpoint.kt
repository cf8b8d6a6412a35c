/*
 * Sorts a screen into one of five classes by orientation and height, then lets callers pick a
 * value per class; landscape means width strictly greater than height, so a square screen counts
 * as portrait.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp

enum class DSHeightBreakpoint {
    MobilePortrait,
    MobileLandscape,
    TabletPortrait,
    TabletLandscape,
    TabletLargeLandscape,
    ;

    /**
     * Omitted arguments fall back within their orientation; for example, select(1, 2) gives 2 for
     * TabletPortrait and 1 for TabletLandscape.
     */
    fun <T> select(
        mobileLandscape: T,
        mobilePortrait: T = mobileLandscape,
        tabletPortrait: T = mobilePortrait,
        tabletLandscape: T = mobileLandscape,
        tabletLargeLandscape: T = tabletLandscape,
    ): T =
        when (this) {
            MobileLandscape -> mobileLandscape
            MobilePortrait -> mobilePortrait
            TabletPortrait -> tabletPortrait
            TabletLandscape -> tabletLandscape
            TabletLargeLandscape -> tabletLargeLandscape
        }

    /**
     * Ignores orientation: both mobile classes return mobile, and both smaller tablet classes
     * return tablet.
     */
    fun <T> select(mobile: T, tablet: T = mobile, tabletLarge: T = tablet): T =
        when (this) {
            MobileLandscape, MobilePortrait -> mobile
            TabletPortrait, TabletLandscape -> tablet
            TabletLargeLandscape -> tabletLarge
        }

    companion object {
        /**
         * 1366x1024 gives TabletLargeLandscape; 1024x1366 gives TabletPortrait, because no large
         * portrait class exists.
         */
        fun classify(width: Dp, height: Dp): DSHeightBreakpoint {
            val isLandscape = width > height
            return when {
                isLandscape && height >= DSBreakpointThresholds.tabletLargeHeightMin -> TabletLargeLandscape
                isLandscape && height >= DSBreakpointThresholds.tabletHeightMin -> TabletLandscape
                isLandscape -> MobileLandscape
                height >= DSBreakpointThresholds.tabletHeightMin -> TabletPortrait
                else -> MobilePortrait
            }
        }
    }
}
