/*
 * Sets the spacing for a list of collection cards and builds the one card config, passing it the
 * same device info service. It also holds the background colour and the slug for the favourites
 * collection card.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.config

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class CollectionListViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {
    val collectionCardViewConfig = CollectionCardViewConfig(deviceInfoService)

    /**
     * Each read computes the value again; tablets get wider gaps, 40 against 24 on mobile.
     */
    val verticalSpacing
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }

    val endSpacing
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
        }

    val favoritesCollectionCardBackgroundColor = "#357471"

    val favoritesSlug = "my-favorites"
}
