/*
 * Supplies layout values for the song level selector: sizing for the sub-level list, a nested
 * DifficultyLevelView for level badges, and the pebble background. Size and typography getters
 * query the BreakpointsDeviceInfoService on each read, so they follow the division reported at
 * that moment. Most getters only split phones from tablets, and pebbleHeight alone gives each of
 * the four divisions its own value. As a data class whose only constructor property is the
 * service, its equality and copy depend on that service alone.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.levelSelector

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongFilterSelectorHeaderViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

data class SongLevelSelectorViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService,
) {
    /**
     * Built once at construction from the same service, so the header reads the same division as
     * this config.
     */
    val headerConfig = SongFilterSelectorHeaderViewConfig(deviceInfoService)
    val subLevelListHeaderAndItemPadding: Float = 16F

    val subLevelListPadding: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24F
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32F
            }

    val subLevelItemWidth: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 156F
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 220F
            }

    val subLevelItemHeight: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 52F
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 72F
            }

    val subLevelItemTitle: TextConfig
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L ->
                    TypographyConfigV2.TextSM.Bold
                DeviceDivision.TABLET, DeviceDivision.TABLET_L ->
                    TypographyConfigV2.TextLG.Bold
            }

    val subLevelItemsVerticalSpacing: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8F
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16F
            }

    val subLevelItemBorderThickness: Float = 2F
    val subLevelItemBorderColor: String = "#C6D6D6"
    val subLevelItemBorderBackground: String = "#FFFFFF"
    val subLevelItemTitleColor: String = "#00524F"

    /**
     * Takes its own service property, so it can be built on its own; the outer class creates one
     * in difficultyLevelViewConfig.
     */
    data class DifficultyLevelView(
        private val deviceInfoService: BreakpointsDeviceInfoService,
    ) {
        /**
         * A private body property, so it is outside the data class equality; each instance makes
         * its own AppConfiguration.Level.
         */
        private val levelConfig = AppConfiguration.Level()

        /**
         * Returns a new instance bound to the argument; the receiver's service and levelConfig are
         * not carried over.
         */
        fun init(deviceInfoService: BreakpointsDeviceInfoService): DifficultyLevelView =
            DifficultyLevelView(deviceInfoService)

        /**
         * Delegates to levelConfig, so badge colors come from AppConfiguration.Level and not from
         * the outer color function.
         */
        fun indicatorColor(contentLevel: ContentLevel): String = levelConfig.color(contentLevel)

        val indicatorSize: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 16F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 24F
                }
        val indicatorAndTitleSpacing: Float
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 4F
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 8F
                }

        val horizontalPadding: Float = 4F
        val verticalPadding: Float = 2F

        /**
         * Both branches set the same color; only the base style changes, textMD on phones and
         * textLG on tablets, and each is bolded before the color is applied.
         */
        val titleConfig: TextConfig
            get() =
                when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE ->
                        TypographyConfigV2.TextMD.Bold.copy(color = "#FFFFFF")
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET ->
                        TypographyConfigV2.TextLG.Bold.copy(color = "#FFFFFF")
                }
    }

    /**
     * The is checks cover every ContentLevel subtype with no else, so a new level fails to compile
     * until it gets a color here.
     */
    fun color(contentLevel: ContentLevel): String =
        when (contentLevel) {
            is ContentLevel.Beginner -> "#95E5B4"
            is ContentLevel.Intermediate -> "#F4C184"
            is ContentLevel.Advanced -> "#7FD5E2"
        }

    val difficultyLevelViewConfig = DifficultyLevelView(deviceInfoService)
    val backgroundColor = "#00524F"
    val pebbleColor = "#357471"
    val topPebbleWidthToHeightRatio = 1.1F
    val bottomPebbleWidthToHeightRatio = 1.4F

    /**
     * Each division gets its own height, rising with screen class: a MOBILE device gets 160 and a
     * TABLET_L device gets 400.
     */
    val pebbleHeight: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 160F
                DeviceDivision.MOBILE_L -> 200F
                DeviceDivision.TABLET -> 240F
                DeviceDivision.TABLET_L -> 400F
            }
}
