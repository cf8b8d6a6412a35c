/*
 * Supplies fixed spacing values for a song lesson list, plus a card config passed in. Only the top
 * padding changes with the device division, which is read on every access.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCardViewConfig

class SongLessonListViewConfig(
    val card: SongCardViewConfig,
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    val listItemSpacing: Float = 16f
    val listStartPadding: Float = 32f
    val listEndPadding: Float = 32f
    val listBottomPadding: Float = 16f
    /**
     * Mobile divisions give 16 and tablet divisions give 40.
     */
    val listTopPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }
}
