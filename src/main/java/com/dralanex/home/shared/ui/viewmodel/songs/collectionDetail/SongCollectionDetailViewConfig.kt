/*
 * Holds the settings for a song collection detail screen: a header and a lesson list config, both
 * built once at construction from the same device info service, plus fixed colours, a back button
 * text key and a scroll key.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.collectionDetail

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCardViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class SongCollectionDetailViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    val header = AppConfiguration.HeaderStageView(deviceInfoService)

    val list = SongLessonListViewConfig(
        SongCardViewConfig(deviceInfoService), deviceInfoService
    )

    /**
     * The background and the image mask tint use the same value.
     */
    val backgroundColor = "#F7F7F7"
    val backgroundImageMaskTint = "#F7F7F7"
    val backButtonTitle: StringKey = StringKey.Songs
    val scrollKey = "songCollectionDetailScroll"
}
