/*
 * Gives the sizes, spacing and title style for a collection card, taking each size from the device
 * division reported by the injected service. The two mobile divisions share the smaller values and
 * the two tablet divisions share the larger ones. The corner radius, shadow, loading colour and
 * card spacing are the same for every device.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.config

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.ShadowConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2

class CollectionCardViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {
    val cornerRadius = 4f
    val cardShadow = ShadowConfig.CardRegularMobile

    /**
     * Each read computes the value again, so a change in device division shows on the next access;
     * a tablet, for example, gets a card 113 high and 296 wide.
     */
    val cardHeight
        get() = when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 80f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 113f
        }

    val cardWidth
        get() = when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 208f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 296f
        }

    val titleWidth
        get() = when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 132f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 184f
        }

    val titleStartPadding
        get() = when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
        }

    /**
     * Picks a bold medium style for mobile or a bold large style for tablet, then copies it with
     * only the colour set to white.
     */
    val titleTextConfig: TextConfig
        get() = when(deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextMD.Bold
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
        }.copy(textColor = "#FFFFFF")

    val iconLoadingBackgroundColor = "#00000000"

    val cardSpacing = 16f
}
