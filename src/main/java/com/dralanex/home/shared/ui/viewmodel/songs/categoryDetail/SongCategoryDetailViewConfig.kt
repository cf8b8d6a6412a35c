/*
 * Supplies fixed layout values for the song category detail screen, sized to the device breakpoint
 * reported by the injected BreakpointsDeviceInfoService. Computed properties read
 * deviceInfoService.getDeviceDivision() on every access, so they follow the current division. Plain
 * vals such as the header, list and back button configs are built once at construction from the
 * same service. Each when covers all four divisions with no else branch, so adding a
 * DeviceDivision value stops this class compiling until every getter handles it. No call order is
 * needed beyond constructing the class.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.categoryDetail

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.songs.SongLessonListViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCardViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class SongCategoryDetailViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {
    /**
     * Builds and returns a separate instance from the given service and does not read any of the
     * receiver's own values.
     */
    fun init(
        deviceInfoService: BreakpointsDeviceInfoService
    ) = SongCategoryDetailViewConfig(
        deviceInfoService = deviceInfoService
    )

    /**
     * Created once during construction from the constructor's service, not recomputed on each
     * read.
     */
    val headerViewConfig = AppConfiguration.HeaderStageView(
        deviceInfoService = deviceInfoService
    )

    val backgroundColor = "#F7F7F7"

    val backgroundImage = "background_pebble_colour.svg"

    /**
     * This getter and headerHeight are the only ones here that give each of the four divisions its
     * own value. The others pair the two tablet divisions and the two mobile divisions.
     */
    val backgroundImageWidth: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L -> 500f
            DeviceDivision.TABLET -> 250f
            DeviceDivision.MOBILE_L -> 240f
            DeviceDivision.MOBILE -> 160f
        }

    val scrollKey = "songCategoryDetailScroll"

    val headerTopPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 32f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 24f
        }

    val headerLeadingPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 60f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 40f
        }

    val titleDescriptionItemSpacing: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 8f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 4f
        }

    /**
     * Stays the same on every device, unlike the header paddings above.
     */
    val titleDescriptionTopPadding: Float = 24f

    /**
     * Re-evaluated on each read. Tablets get the bold 2XL style and mobiles the bold XL style.
     */
    val titleConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.Text2XL.Bold
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextXL.Bold
        }

    val descriptionConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.TextLG
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextMD
        }

    /* Content */
    val list = SongLessonListViewConfig(
        card = SongCardViewConfig(
            deviceInfoService = deviceInfoService
        ),
        deviceInfoService = deviceInfoService
    )

    val header = AppConfiguration.HeaderStageView(
        deviceInfoService = deviceInfoService
    )

    /**
     * For example, MOBILE_L gives a 120f tall header and TABLET gives 155f.
     */
    val headerHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L -> 220f
            DeviceDivision.TABLET -> 155f
            DeviceDivision.MOBILE_L -> 120f
            DeviceDivision.MOBILE -> 108f
        }

    val songListVerticalPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 40f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 16f
        }

    /**
     * Stays at 32f on every device, while the vertical padding above changes with the division.
     */
    val songListHorizontalPadding: Float = 32f

    val songListItemSpacing: Float = 16f

    /* songs list itself */

    val songListBottomPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 8f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 4f
        }

    /* Custom Back Button */
    val backButton = AppConfiguration.HomeBackButton(
        deviceInfoService = deviceInfoService
    )

    /**
     * A string resource key for the back button label rather than literal text.
     */
    val backButtonTitle: StringKey = StringKey.Songs

    val backButtonStartPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            // Tablets get a smaller start inset (14f) than mobiles (18f), the opposite of the
            // other padding getters in this class.
            DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 14f
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 18f
        }

    /* Dependency Views */
    val songCardView = SongCardViewConfig(
        deviceInfoService = deviceInfoService
    )
}
