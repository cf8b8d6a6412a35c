/*
 * Supplies layout values for the favorites collection detail screen and its empty state, all keyed
 * on the device division reported by the injected BreakpointsDeviceInfoService. Sizes and
 * typography are getters that ask the service on every read, so a caller gets the value for the
 * division reported at that moment, not one captured at construction. Nested configs for the
 * header, list, back button and empty state are built once when the outer object is created, and
 * each gets the same service instance. No when has an else branch, so the compiler forces a value
 * for each DeviceDivision, and adding a division breaks the build until every getter here handles
 * it.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.favorites

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCardViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class FavoritesCollectionDetailViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService,
) {
    val backgroundColor = "#F7F7F7"

    val header = AppConfiguration.HeaderStageView(deviceInfoService)

    val titleConfig: TextConfig
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextXL.Bold
                DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.Text2XL.Bold
            }
    val backgroundImageMaskTint = "#F7F7F7"
    val backButtonTitle: StringKey = StringKey.Songs
    val backgroundImageMaskName = "hero_mask.svg"
    val backgroundImage = "background_pebble_colour.svg"

    /**
     * Unlike the other sizes, this one separates all four divisions, and the large variant is the
     * wider one in each pair: MOBILE_L gives 240 against 160 for MOBILE, and TABLET_L gives 500
     * against 250 for TABLET.
     */
    val backgroundImageWidth: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE_L -> 240F
                DeviceDivision.MOBILE -> 160F
                DeviceDivision.TABLET_L -> 500F
                DeviceDivision.TABLET -> 250F
            }

    /**
     * Built eagerly at construction; the SongCardViewConfig and the list are given this class's
     * service, so both read the same division as the rest of the screen.
     */
    val list =
        SongLessonListViewConfig(
            card = SongCardViewConfig(deviceInfoService),
            deviceInfoService = deviceInfoService,
        )
    val backButton = AppConfiguration.HomeBackButton(deviceInfoService)

    /**
     * A single EmptyState is created at construction; its values come from getters, so reusing
     * this one instance still follows the division reported at each read.
     */
    val emptyStateConfig = EmptyState(deviceInfoService)


    val scrollKey = "favoritesCollectionDetailScroll"

    /**
     * The service is the only constructor property, so the generated equals, hashCode and copy
     * consider nothing else; two EmptyState objects built from the same service compare equal.
     */
    data class EmptyState(
        private val deviceInfoService: BreakpointsDeviceInfoService,
    ) {
        /**
         * Ignores the receiver's own service and returns a fresh instance bound to the argument,
         * so calling it on an existing EmptyState is the same as calling the constructor.
         */
        fun init(deviceInfoService: BreakpointsDeviceInfoService): EmptyState = EmptyState(deviceInfoService)

        val emptyIconSize: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 72F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 92F
                }
        val emptyFrameWidth: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 308F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 346F
                }

        val emptyFrameTopPadding: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 1F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 32F
                }

        val iconAndTitleSpacing: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 8F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 12F
                }

        /**
         * Bold is applied before the color is overridden, so the result keeps the division's base
         * size with bold weight and the fixed title color; on a TABLET the base is text2XL.
         */
        val titleTextConfig: TextConfig
            get() {
                val base =
                    when (deviceInfoService.getDeviceDivision()) {
                        DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextLG
                        DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.Text2XL
                    }
                return base.Bold.copy(color = "#000000")
            }

        val titleAndSubTitleSpacing: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 4F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 8F
                }

        /**
         * Unlike the title and the button text, this is not bolded; only the color is overridden
         * on the division's base style, textSM on phones and textLG on tablets.
         */
        val subTitleTextConfig: TextConfig
            get() {
                val base =
                    when (deviceInfoService.getDeviceDivision()) {
                        DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextSM
                        DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.TextLG
                    }
                return base.copy(textColor = "#667085")
            }

        val subTitleAndBrowseButtonSpacing: Float = 16F

        val browseButtonHeight: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 44F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 70F
                }
        val browseButtonColor: String = "#00524F"
        val browseButtonBackgroundColor: String = "#00000000"
        val browseButtonHorizontalPadding: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 8F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 12F
                }
        val browseButtonVerticalPadding: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 12F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 17F
                }
        val browseButtonBorderStroke: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 1F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 2F
                }
        /**
         * Uses the same color literal as browseButtonColor, so changing one without the other
         * makes the label color differ from the button color.
         */
        val browseButtonTextConfig: TextConfig
            get() {
                val base =
                    when (deviceInfoService.getDeviceDivision()) {
                        DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextSM
                        DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.TextXL
                    }
                return base.Bold.copy(color = "#00524F")
            }
        val browseButtonBorderRadius: Float = 2F
    }
}
