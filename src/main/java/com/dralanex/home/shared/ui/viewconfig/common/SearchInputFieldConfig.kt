/*
 * Supplies style values for a search input field in an inactive and an active state, both built
 * from the same device info service. Shared defaults live in the abstract Variant, and each state
 * overrides its border and colours and supplies its own text styles. Sizes and typography are
 * getters, re-read from deviceDivision on every access: mobile divisions get the small bold style
 * and 16 icons, tablet divisions the large bold style and 24 icons. Colours and paddings are fixed
 * when a variant is constructed.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

class SearchInputFieldConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    /**
     * Both variants are created once, eagerly, with the config and share its service.
     */
    val inactive: Variant = Inactive(deviceInfoService)
    val active: Variant = Active(deviceInfoService)

    abstract class Variant(
        private val deviceInfoService: BreakpointsDeviceInfoService
    ) {
        // These defaults apply to any state that does not override them; Active keeps the base
        // radius, thickness, background and all paddings.
        open val borderColor: String = "#649492"
        open val borderRadius: Float = 2.0f
        open val borderThickness: Float = 1.5f
        open val backgroundColor: String = "#FFFFFF"

        open val horizontalContentPadding: Float = 12.0f
        open val verticalContentPadding: Float = 8.0f
        open val clearIconTint: String = "#649492"
        open val textCursorColor: String = "#00524F"
        open val iconToTextPadding: Float = 8.0f

        // Each state must define these, since Variant has no value for them.
        abstract val searchIconTint: String
        abstract val placeholderTextConfig: TextConfig
        abstract val queryTextConfig: TextConfig

        // The when covers all four divisions with no else; for example MOBILE_L gives 16f and
        // TABLET gives 24f.
        open val searchIconSize: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16.0f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 24.0f
            }

        open val clearIconSize: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16.0f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 24.0f
            }
    }

    class Inactive(
        private val deviceInfoService: BreakpointsDeviceInfoService
    ) : Variant(deviceInfoService) {
        override val borderColor: String = "#C6D6D6"
        override val borderRadius: Float = 2.0f
        override val borderThickness: Float = 1.5f
        override val backgroundColor: String = "#00000000"
        override val searchIconTint: String = "#357471"

        /**
         * Picks the bold typography for the division, then copy replaces only its colour.
         */
        override val placeholderTextConfig: TextConfig
            get() = (
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM.Bold
                    DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
                }
                    ).copy(textColor = "#649492")

        /**
         * While inactive, typed text reuses the placeholder style, so both look the same.
         */
        override val queryTextConfig: TextConfig
            get() = placeholderTextConfig
    }

    /**
     * Active overrides only the border colour and icon tint; background, radius and thickness fall
     * back to Variant.
     */
    class Active(
        private val deviceInfoService: BreakpointsDeviceInfoService
    ) : Variant(deviceInfoService) {
        override val borderColor: String = "#649492"
        override val searchIconTint: String = "#357471"

        override val placeholderTextConfig: TextConfig
            get() = (
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM.Bold
                    DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
                }
                    ).copy(textColor = "#94B5B4")

        /**
         * Uses the same typography as the placeholder but a different colour, so typed text stands
         * apart from the hint.
         */
        override val queryTextConfig: TextConfig
            get() = (
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM.Bold
                    DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
                }
                    ).copy(textColor = "#00524F")
    }
}
