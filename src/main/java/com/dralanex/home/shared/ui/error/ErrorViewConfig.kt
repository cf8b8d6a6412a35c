/*
 * Supplies the sizes, colors, text styles and assets for the error screen, chosen per device
 * breakpoint. Fixed values are plain fields. Breakpoint-dependent values are getters that read the
 * service's deviceDivision on every access rather than caching it. Text configs start from a
 * shared typography size, may be bolded, and then have their color replaced.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextButtonConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class ErrorViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {
    private val typographyConfig = TypographyConfig(deviceInfoService)

    /**
     * MOBILE_L is not listed, so it takes the else branch and gets 24f like MOBILE, while both
     * tablet divisions get 36f.
     */
    val titleFontSize: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 24f
            DeviceDivision.TABLET -> 36f
            DeviceDivision.TABLET_L -> 36f
            else -> 24f
        }

    /**
     * Built once at construction from the same service, unlike the getters, which are re-evaluated
     * on every read.
     */
    val backButton = AppConfiguration.HomeBackButton(deviceInfoService)

    val button = AppConfiguration.Button(deviceInfoService)
    val backgroundColor = "#F7F7F7"
    val titleColor = "#103133"

    val descriptionColor = "#103133"
    val pointPadding = 10
    /**
     * MOBILE_L falls to the else branch, so it gets 16f, which sits between MOBILE's 14f and the
     * tablets' 20f.
     */
    val backButtonIconSize: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 14f
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 20f
            else -> 16f
        }

    /**
     * This is the only mutable property: a caller may change it, and every later read from this
     * instance sees the new value.
     */
    var backButtonTopPadding = 24f
    val buttonBorderWidth = 2f

    val backButtonStartingPadding = 16f
    val pebbleColor = "#F0F0F0"
    /**
     * This when has no else branch and lists all four divisions, so it compiles only while they
     * cover every DeviceDivision value. The same holds for every later getter that omits else.
     */
    val backgroundImageWidth: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 277f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 285f
        }
    val retryButtonWidth: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 141f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 190f
        }
    val retryButtonHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 54f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 72f
        }
    val retryButtonIconSize: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 20f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
        }

    val contentVerticalPadding = 16f
    val descriptionHorizontalPadding = 16f

    val retryButtonTitleColor = "#00524F"
    val errorIconColor = "#C8C8C8"
    val descriptionTopSpacer = 16f

    val titleTopSpacer = 16f
    val subtitleTopSpacer = 4f
    /**
     * Picks textXL or text2XL by division, applies bold to that choice, then copies it with only
     * the color overridden.
     */
    val titleTextConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXL
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.Text2XL
        }.Bold.copy(
            color = "#00524F",
        )

    /**
     * Unlike the title, the subtitle is not bolded. The trailing commas after MOBILE_L and
     * TABLET_L are allowed in when branch conditions.
     */
    val subtitleTextConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE,
            DeviceDivision.MOBILE_L, -> TypographyConfigV2.TextMD
            DeviceDivision.TABLET,
            DeviceDivision.TABLET_L, -> TypographyConfigV2.TextLG
        }.copy(
            textColor = "#00524F",
        )

    val descriptionTextConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXS
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextMD
        }.copy(
            textColor = "#00524F",
        )

    val contactSupportButton = TextButtonConfig(deviceInfoService, "#00524F")

    val backgroundImage = "bg_pebble.svg"

    /**
     * Bold like the title, but colored #103133 rather than #00524F, matching
     * tryAgainButtonTitleColor.
     */
    val retryButtonTextConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextLG
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextXL
        }.Bold.copy(
            color = "#103133",
        )

    val tryAgainButtonTitleColor = "#103133"
    val tryAgainButtonBorderColor = "#00524F"
    /**
     * Tablet divisions get the larger icon: for example, TABLET_L returns 83f while MOBILE_L
     * returns 62f.
     */
    val errorIconSize: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 62f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 83f
        }

    val contactSupportBottomSpacer: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }

    /**
     * Tablets get 40f, the same as contactSupportBottomSpacer, while phones use 16f here and 24f
     * there.
     */
    val tryAgainTopSpacer: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 16f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }
}
