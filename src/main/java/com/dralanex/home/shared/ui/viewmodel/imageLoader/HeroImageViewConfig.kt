/*
 * Image config for hero images that keeps every base value except the loading background colour.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService

class HeroImageViewConfig(
    deviceInfoService: BreakpointsDeviceInfoService
): ImageViewConfig(deviceInfoService){
    override val loadingBackgroundColor: String = "#C8C8C8"
}
