/*
 * Supplies line color and height for a linear progress bar.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class LinearProgressViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    val lineColor = "#2EC39F"

    /**
     * The custom getter queries the service on each access, yet every division yields 4.
     */
    val lineHeight get() = when (deviceInfoService.getDeviceDivision()) {
        DeviceDivision.MOBILE ,
        DeviceDivision.MOBILE_L,
        DeviceDivision.TABLET,
        DeviceDivision.TABLET_L -> 4f
    }
    
    /**
     * This is computed once at construction from lineHeight, so it stays at 2.
     */
    val cornerRadius = lineHeight / 2
}
