/*
 * Supplies sizes, spacing, typography and visibility for a recently played songs section, each
 * chosen from the device division reported by the shared BreakpointsDeviceInfoService. The outer
 * class sizes the section as a whole, while the nested SongViewConfig sizes one song tile and
 * builds its own typography, progress ring and image configs from the same service. Every getter
 * reads deviceDivision on each call instead of caching it. Each when expression is exhaustive over
 * the four divisions with no else branch, so adding a division stops compilation until every
 * getter handles it.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.CircularBorderProgressViewConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfig
import com.dralanex.home.shared.ui.viewmodel.imageLoader.ImageViewConfig

class RecentlyPlayedSongsSectionViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    /**
     * Must stay above titleConfig, because Kotlin runs property initialisers in declaration order
     * and titleConfig reads this value.
     */
    private val typographyConfig = TypographyConfig(deviceInfoService)
    val songViewConfig = SongViewConfig(deviceInfoService)

    val titleConfig: TextConfig = typographyConfig.paragraphMedium.bold

    /**
     * Section height grows with the division, from 70 on MOBILE to 212 on TABLET_L.
     */
    fun getHeight(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 70f
            DeviceDivision.MOBILE_L -> 90f
            DeviceDivision.TABLET -> 163f
            DeviceDivision.TABLET_L -> 212f
        }
    }

    /**
     * Only TABLET_L differs, using 16 where every other division uses 8.
     */
    fun getTitleBottomPadding(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 8f
            DeviceDivision.MOBILE_L -> 8f
            DeviceDivision.TABLET -> 8f
            DeviceDivision.TABLET_L -> 16f
        }
    }

    /**
     * Not monotonic: TABLET spaces items by 16, tighter than the 24 used on both mobile divisions.
     */
    fun getItemsSpacedBy(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 24f
            DeviceDivision.MOBILE_L -> 24f
            DeviceDivision.TABLET -> 16f
            DeviceDivision.TABLET_L -> 40f
        }
    }

    /**
     * Per-song tile settings, built with the same service instance so tile and section always
     * agree on the division.
     */
    class SongViewConfig(
        private val deviceInfoService: BreakpointsDeviceInfoService
    ) {
        private val typographyConfig = TypographyConfig(deviceInfoService)
        val progressViewConfig = CircularBorderProgressViewConfig(deviceInfoService)
        /**
         * Typed as the base ImageViewConfig but backed by CustomImageConfig, which overrides the
         * loading background and the error icon size.
         */
        val imageViewConfig: ImageViewConfig = CustomImageConfig(deviceInfoService)
        val premiumLockTintColor: String = "#649492"

        val titleConfig: TextConfig = typographyConfig.paragraphSmall

        fun getImageSize(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 42f
                DeviceDivision.MOBILE_L -> 60f
                DeviceDivision.TABLET -> 60f
                DeviceDivision.TABLET_L -> 168f
            }
        }

        fun getLevelIconSize(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 10f
                DeviceDivision.MOBILE_L -> 12f
                DeviceDivision.TABLET -> 12f
                DeviceDivision.TABLET_L -> 32f
            }
        }

        fun getPremiumIconSize(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 7f
                DeviceDivision.MOBILE_L -> 10f
                DeviceDivision.TABLET -> 10f
                DeviceDivision.TABLET_L -> 28f
            }
        }

        /**
         * Derived from the premium icon size, for example MOBILE gives 7 × 1.1 = 7.7; the result
         * is a Double because a Float times a Double literal widens to Double.
         */
        fun getPremiumIconBottomPadding(): Double {
                return getPremiumIconSize() * 1.1
        }

        fun getCheckmarkIconSize(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 14f
                DeviceDivision.MOBILE_L -> 20f
                DeviceDivision.TABLET -> 24f
                DeviceDivision.TABLET_L -> 56f
            }
        }

        /**
         * On mobile divisions the tile is exactly as wide as its image (42 or 60); tablets use
         * fixed widths wider than the image, 100 against 60 and 200 against 168.
         */
        fun getWidth(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> getImageSize()
                DeviceDivision.MOBILE_L -> getImageSize()
                DeviceDivision.TABLET -> 100f
                DeviceDivision.TABLET_L -> 200f
            }
        }

        /**
         * Title shows only on tablets, which matches getTitlePaddingTop returning 0 on both mobile
         * divisions.
         */
        fun isTitleVisible(): Boolean {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> false
                DeviceDivision.MOBILE_L -> false
                DeviceDivision.TABLET -> true
                DeviceDivision.TABLET_L -> true
            }
        }

        fun getTitlePaddingTop(): Float {
            return when(deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 0f
                DeviceDivision.MOBILE_L -> 0f
                DeviceDivision.TABLET -> 4f
                DeviceDivision.TABLET_L -> 8f
            }
        }

        /**
         * The constructor parameter is only passed on, so its methods read the inherited
         * deviceInfoService property.
         */
        class CustomImageConfig(
            deviceInfoService: BreakpointsDeviceInfoService
        ) : ImageViewConfig(deviceInfoService) {
            override val loadingBackgroundColor: String = "#FFFFFF"

            /**
             * Smaller than the base error icon (32 or 40): 18 on mobile divisions and 24 on
             * tablets.
             */
            override fun getErrorIconSize(): Float {
                return when(deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE -> 18f
                    DeviceDivision.MOBILE_L -> 18f
                    DeviceDivision.TABLET -> 24f
                    DeviceDivision.TABLET_L -> 24f
                }
            }
        }
    }
}
