/*
 * Base image config holding fixed colours and sizes for loading and error display. The loading
 * background and the error icon size are open, so subclasses override them, and deviceInfoService
 * is a public property so overriding methods can read the division.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

open class ImageViewConfig(
    val deviceInfoService: BreakpointsDeviceInfoService
) {
    open val loadingBackgroundColor: String = "#F7F7F7"
    val loadingIconColor = "#00524F"
    val loadingIconSize = 24f
    val loadingIconStrokeWidth = 1f

    /**
     * Error icon is 32 on mobile divisions and 40 on tablets.
     */
    open fun getErrorIconSize(): Float {
        return when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 32f
            DeviceDivision.MOBILE_L -> 32f
            DeviceDivision.TABLET -> 40f
            DeviceDivision.TABLET_L -> 40f
        }
    }

    val errorIconColor = "#649492"
    val errorBackgroundColor = "#C8C8C8"

}
