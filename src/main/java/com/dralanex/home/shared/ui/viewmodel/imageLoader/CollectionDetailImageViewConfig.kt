/*
 * Image config for collection details that keeps every base value except the loading background
 * colour.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService

class CollectionDetailImageViewConfig(
    deviceInfoService: BreakpointsDeviceInfoService
): ImageViewConfig(deviceInfoService){
    override val loadingBackgroundColor: String = "#00000000"
}
