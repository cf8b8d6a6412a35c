/*
 * Gives size, line width and colors for a circular progress indicator, choosing phone or tablet
 * values from the device division at construction, while padding and start angle stay fixed.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import androidx.compose.runtime.Stable
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

@Stable
class CircularProgressViewConfig(
    deviceInfoService: BreakpointsDeviceInfoService
) {
    val backgroundColor: String = "#FFFFFF"

    /**
     * Phones (MOBILE, MOBILE_L) get 18 and tablets get 26; the division is queried again for
     * lineWidth below.
     */
    val size: Float = when (deviceInfoService.getDeviceDivision()) {
        DeviceDivision.MOBILE ,
        DeviceDivision.MOBILE_L -> 18f

        DeviceDivision.TABLET,
        DeviceDivision.TABLET_L -> 26f
    }

    val padding: Float = 2f

    val lineColor: String = "#2EC39F"

    val lineWidth: Float = when (deviceInfoService.getDeviceDivision()) {
        DeviceDivision.MOBILE ,
        DeviceDivision.MOBILE_L -> 2f

        DeviceDivision.TABLET,
        DeviceDivision.TABLET_L -> 3f
    }

    val startAngle = -90f
}
