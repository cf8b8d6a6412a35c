/*
 * Gives song image views a white loading background and an error icon size that follows the
 * device's breakpoint division.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class RecentlySongImageViewConfig(deviceInfoService: BreakpointsDeviceInfoService) :
    ImageViewConfig(deviceInfoService) {
    override val loadingBackgroundColor: String = "#FFFFFF"
    override fun getErrorIconSize(): Float {
        // A new DeviceDivision value would need its own branch here, as there is no else.
        return when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 18F
            DeviceDivision.TABLET -> 24F
            DeviceDivision.TABLET_L -> 24F
        }
    }
}
