/*
 * Holds layout, color and typography values for the song category selector screen, chosen by
 * device breakpoint. Every when groups MOBILE with MOBILE_L and TABLET with TABLET_L, so only two
 * size classes exist here. The getters recompute from deviceInfoService on each read, while the
 * header config is built once at construction.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categorySelector

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongFilterSelectorHeaderViewConfig

class SongCategorySelectorViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    /* Content */
    val headerConfig = SongFilterSelectorHeaderViewConfig(
        deviceInfoService = deviceInfoService
    )

    val headerHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 84f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 108f
        }

    val headerBottomPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }

    val backgroundColor = "#00524F"

    val backgroundColorError = "#FFFFFF"

    /**
     * A separate color from backgroundColor, so the pebbles stand out against the background.
     */
    val pebbleColor = "#357471"

    val pebbleHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 200f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 240f
        }

    /**
     * The top and bottom pebbles share pebbleHeight but have different width-to-height ratios:
     * 1.1f here and 1.4f below.
     */
    val topPebbleWidthToHeightRatio = 1.1f

    val bottomPebbleWidthToHeightRatio = 1.4f

    /* Category List */
    val categoryItemsGridSpacing
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
        }

    /* Category Item */
    val categoryItemWidth: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 171f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 192f
        }

    val categoryItemHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 47f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 72f
        }

    /**
     * Has no declared type. Kotlin infers Float from the branch values, which lets
     * categoryItemEndPadding return it as Float.
     */
    val categoryItemStartPadding
        get() = when (deviceInfoService.getDeviceDivision()) {
            // Mobiles get the wider inset (40f) and tablets the narrower one (16f).
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 40f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
        }

    /**
     * Mirrors the start padding, so the insets are symmetric. On MOBILE, a 171f wide item with 40f
     * on each side leaves 91f. On TABLET, 192f minus 2 × 16f leaves 160f.
     */
    val categoryItemEndPadding: Float
        get() = categoryItemStartPadding

    val categoryItemBorderThickness = 2f

    /* Category Item > Typography */
    val categoryItemTitleConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            // The title color is written here as a literal and again in categoryItemTitleColor, so
            // changing one leaves the other as it is.
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM.Bold.withColor("#00524F")
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold.withColor("#00524F")
        }

    val categoryItemTitleColor = "#00524F"

    /* Category Item > Colors */
    val categoryItemBorderBackground = "#FFFFFF"

    /**
     * Drawn with categoryItemBorderThickness (2f) around items filled with
     * categoryItemBorderBackground.
     */
    val categoryItemBorderColor = "#C6D6D6"
}
