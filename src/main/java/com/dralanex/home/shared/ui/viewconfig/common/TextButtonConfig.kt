/*
 * Supplies style values for a text button, with the text colour set per instance and the other
 * colours and paddings fixed. Text style, icon size and the text-to-icon gap are getters
 * recomputed from deviceDivision on each access. For example, TABLET gives large bold text, a 20
 * icon and an 8 gap, while MOBILE gives small bold text, 16 and 4.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class TextButtonConfig(
    val deviceInfoService: BreakpointsDeviceInfoService,
    private val textColor: String = "#357471"
) {
    val horizontalPadding: Float = 12.0f
    val verticalPadding: Float = 8.0f
    val iconTint: String = "#357471"
    val touchEffectColor: String = "#649492"
    val touchEffectBorderRadius: Float = 4.0f

    /**
     * Chooses the bold typography by division, then applies the instance's textColor.
     */
    val textConfig: TextConfig
        get() = (
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM.Bold
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
            }
            ).withColor(textColor)

    val iconSize: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16.0f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 20.0f
        }

    val paddingBetweenTextAndIcon: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 4.0f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 8.0f
        }
}
