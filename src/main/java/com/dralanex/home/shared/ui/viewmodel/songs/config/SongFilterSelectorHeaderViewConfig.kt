/*
 * Supplies paddings, close-icon sizes and text styles for the header of a song filter selector,
 * each looked up from the device division on every read. Every property is a getter, so nothing is
 * cached and the values follow the current division. Mobile divisions get the smaller values and
 * tablet divisions the larger ones.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.config

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2

class SongFilterSelectorHeaderViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService,
) {
    /**
     * Covers all four divisions with no else branch, so adding a division means adding it here and
     * in every getter below.
     */
    val headerBottomPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
            }
        }

    val headerTopPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
            }
        }
    val headerHorizontalPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 40f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 60f
            }
        }
    val headerTitleAndSubTitlePadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
            }
        }

    val closeIconSize: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
            }
        }
    val closeIconEndPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 24f
            }
        }

    /**
     * Title and subtitle are set to white, while headerCurrentLevelStyle keeps the colour of its
     * base typography.
     */
    val headerTitleStyle: TextConfig
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXL.Bold.withColor("#FFFFFF")
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.Text2XL.Bold.withColor("#FFFFFF")
            }
        }
    /**
     * No type is declared, so the property takes whatever type withColor returns, not an explicit
     * TextConfig.
     */
    val headerSubtitleStyle
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextMD.withColor("#FFFFFF") 
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.withColor("#FFFFFF")
            }

    /**
     * Bold at the same base sizes as the subtitle (textMD on mobile, textLG on tablet), which sets
     * the level apart by weight, not size.
     */
    val headerCurrentLevelStyle: TextConfig
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextMD.Bold
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
            }
        }
}
