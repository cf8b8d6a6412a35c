/*
 * Turns the device's size division into the sizes, offsets, colours and text styles of a song
 * card. The four divisions fall into two groups: MOBILE and MOBILE_L share one set of values, and
 * TABLET and TABLET_L share the other. Most members are getters that read
 * deviceInfoService.getDeviceDivision() on every access. Some values are stored once at construction:
 * newTagMargin, the nested configs' stored fields and the difficulty icons. Several sizes are
 * built from other members, so changing one base value moves the derived offsets and heights too.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.config

import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.alpha
import com.dralanex.home.shared.ui.viewconfig.common.LinearProgressViewConfig
import com.dralanex.home.shared.ui.viewconfig.common.ShadowConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.imageLoader.ImageViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class SongCardViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {

    /**
     * Builds and returns a new instance for the given service; the receiver and its own service
     * are left unchanged.
     */
    fun init(deviceInfoService: BreakpointsDeviceInfoService): SongCardViewConfig =
        SongCardViewConfig(deviceInfoService)

    val width: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 152f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 216f
        }

    val height: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 176f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 232f
        }

    val imageHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 99f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 144f
        }

    /**
     * This height is how far the content block reaches up over the image. contentViewHeight adds
     * it and premiumIconVerticalOffset subtracts it, so changing it moves both.
     */
    val contentViewArchHeight: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 5.5f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 8f
        }

    /**
     * The content block fills what the image leaves of the card, plus the overlap. Mobile: 5.5 +
     * 176 - 99 = 82.5; tablet: 8 + 232 - 144 = 96.
     */
    val contentViewHeight: Float
        get() = contentViewArchHeight + height - imageHeight

    val contentViewTopPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 2f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 4f
        }

    val premiumIconSide: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 18.49f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 28.12f
        }

    /**
     * Puts the premium icon just above the content overlap, raised by a per-division margin.
     * Mobile: 99 - 5.5 - 18.49 - 5 = 70.01; tablet: 144 - 8 - 28.12 - 12 = 95.88.
     */
    val premiumIconVerticalOffset: Float
        get() = (imageHeight - contentViewArchHeight - premiumIconSide) -
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 5f
                    DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 12f
                }

    val checkmarkIconSide: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
        }

    /**
     * These offsets are fixed numbers and are not derived from imageHeight, so they do not follow
     * changes to the image size.
     */
    val checkmarkIconVerticalOffset: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 77f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 112f
        }

    val backgroundColor: String = "#FFFFFF"

    val restrictedOverlayColor: String = "#95E5B4"

    /**
     * The inactive overlay fades from black at 0.6 alpha at the top to fully transparent at the
     * bottom.
     */
    val inactiveGradientTop: String = "#000000".alpha(0.6f)

    val inactiveGradientBottom: String = "#000000".alpha(0f)

    /**
     * The typography is chosen per division first, and only then is the colour replaced, so both
     * divisions share the same title colour.
     */
    val titleConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextMD.Bold
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG.Bold
        }.copy(textColor = "#00524F")

    /**
     * Built from titleConfig on each access, so a size change to the active title also applies to
     * the inactive one.
     */
    val titleConfigInactive: TextConfig
        get() = titleConfig.copy(textColor = "#ABABAB")

    val titleAndArtistSpacing: Float = 0f

    val artistNameConfig: TextConfig
        get() {
            val base = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXS
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextSM
            }
            return base.withColor("#649492")
        }

    val artistNameConfigInactive: TextConfig
        get() = artistNameConfig.copy(textColor = "#C8C8C8")

    val difficultyLevelVerticalMargin: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 10f
        }

    /**
     * Created once while the card config is constructed, and it shares the same device info
     * service.
     */
    val progressViewConfig = LinearProgressViewConfig(
        deviceInfoService = deviceInfoService
    )

    val bottomBlockTopPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 2f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 0f
        }

    /**
     * The bottom row is exactly as tall as the favourite icon: 24 on mobile and 32 on tablet.
     */
    val bottomBlockHeight: Float
        get() = favorite.iconSize

    val bottomPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 11f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 10f
        }

    /**
     * Widens the tap area by the content padding on both sides. Mobile: 24 + 8 * 2 = 40; tablet:
     * 32 + 16 = 48.
     */
    val favoriteClickableWidth: Float get() = favorite.iconSize + contentHorizontalPadding * 2

    /**
     * Mobile: 24 + 11 * 2 = 46; tablet: 32 + 10 * 2 = 52.
     */
    val favoriteClickableHeight: Float get() = favorite.iconSize + bottomPadding * 2

    val contentHorizontalPadding: Float = 8f

    val imageViewConfig = ImageViewConfig(deviceInfoService)

    val shadowNone = ShadowConfig.None

    val shadow = ShadowConfig.CardRegularMobile

    val newTagViewConfig = NewTagViewConfig(deviceInfoService)

    /**
     * Unlike the getters, this value is worked out once at construction and keeps that division's
     * value afterwards.
     */
    val newTagMargin: Float = when (deviceInfoService.getDeviceDivision()) {
        DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 4f
        DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 8f
    }

    val difficultyLevelViewConfig = DifficultyLevelView(deviceInfoService)

    /**
     * This is declared after the getters that read it, which works only because they are getters.
     * An initialized val that read favorite above this line would see null while the object is
     * being built.
     */
    val favorite = Favorite(deviceInfoService)

    /**
     * Equality and hashCode depend only on the service instance, because every size here is a
     * getter.
     */
    data class Favorite(private val deviceInfoService: BreakpointsDeviceInfoService) {

        val iconSize: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
            }
    }

    /**
     * height follows the current division on each access. textConfig is fixed to the division seen
     * when this object was built.
     */
    data class NewTagViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {

        val horizontalPadding: Float = 8f

        val verticalPadding: Float = 2f

        val height: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 22f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 24f
            }

        val backgroundColor: String = "#DC4756"

        val textConfig: TextConfig = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE, DeviceDivision.MOBILE_L ->
                TypographyConfigV2.TextXS.Bold.withColor("#FFFFFF")

            DeviceDivision.TABLET, DeviceDivision.TABLET_L ->
                TypographyConfigV2.TextSM.Bold.withColor("#FFFFFF")
        }

        val borderRadius: Float = 3f
    }

    data class DifficultyLevelView(private val deviceInfoService: BreakpointsDeviceInfoService) {

        /**
         * This must stay above the icon fields below, because property initializers run in
         * declaration order and those fields call it during construction.
         */
        private val levelConfig = AppConfiguration.Level()

        fun init(deviceInfoService: BreakpointsDeviceInfoService): DifficultyLevelView =
            DifficultyLevelView(deviceInfoService)

        val indicatorSize: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 10f
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
            }

        val indicatorAndTitleSpacing: Float = 2f

        val titleConfig: TextConfig
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextSM
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXS
            }.Bold.withColor("#649492")

        val titleConfigInactive: TextConfig
            get() = titleConfig.withColor("#ABABAB")

        /**
         * Passes straight through to the level configuration; no colour is chosen here.
         */
        fun indicatorColor(userLevel: UserLevel): String = levelConfig.color(userLevel)

        val indicatorColorInactive: String = "#E6E6E6"

        fun indicatorIcon(userLevel: UserLevel): String = levelConfig.icon(userLevel)

        /**
         * These three icons are looked up once at construction, while indicatorIcon looks one up
         * on every call.
         */
        val indicatorIconBeginner = levelConfig.icon(UserLevel.BEGINNER)

        val indicatorIconIntermediate = levelConfig.icon(UserLevel.INTERMEDIATE)

        val indicatorIconAdvanced = levelConfig.icon(UserLevel.ADVANCED)
    }
}
