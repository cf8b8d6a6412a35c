/*
 * Gives colors and sizes for a circular border progress indicator, reading the device division
 * once at construction.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import androidx.compose.runtime.Stable
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

@Stable
class CircularBorderProgressViewConfig(
    deviceInfoService: BreakpointsDeviceInfoService
) {

    val backgroundColor: String = "#FFFFFF"

    val lineColor: String = "#2EC39F"


    /**
     * MOBILE gives 2, MOBILE_L and TABLET give 4, and TABLET_L gives 8; cornerRadius halves this,
     * so 4 becomes 2.
     */
    val lineWidth: Float = when (deviceInfoService.getDeviceDivision()) {
        DeviceDivision.MOBILE -> 2f

        DeviceDivision.MOBILE_L,
        DeviceDivision.TABLET -> 4f

        DeviceDivision.TABLET_L -> 8f
    }

    val cornerRadius = lineWidth / 2
    val startAngle = -90f
}
