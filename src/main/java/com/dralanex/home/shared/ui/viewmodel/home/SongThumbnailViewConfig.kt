/*
 * Supplies song thumbnail sizing, where the level icon size and font size follow the device
 * division and every other value is fixed. The fields below 1 are constant fractions that stay the
 * same on every division.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class SongThumbnailViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {

    /**
     * The mobile sizes are not whole numbers, 9.52 and 11.43, unlike the tablet values.
     */
    fun getLevelIconSize(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 9.52f
            DeviceDivision.MOBILE_L -> 11.43f
            DeviceDivision.TABLET -> 20f
            DeviceDivision.TABLET_L -> 24f
        }
    }

    /**
     * Both tablet divisions share 16, so only the mobile divisions get smaller text.
     */
    fun getFontSize(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 12f
            DeviceDivision.MOBILE_L -> 14f
            DeviceDivision.TABLET -> 16f
            DeviceDivision.TABLET_L -> 16f
        }
    }

    val levelIconNegativeOffset = 0.054f
    val restrictedOverlayColor = "#649492"
    val thumbnailLoadingBackgroundColor = "#FFFFFF"
    val premiumIconSideLength = 0.175f
    val premiumIconVerticalAdjustment = 0.15f
    val premiumCircleRadius = 0.9f
    val checkmarkWidthFactor = 0.37f
    val checkmarkVerticalOffsetFactor = 0.13f
    val premiumIconHeightRatio = 0.75f

}
