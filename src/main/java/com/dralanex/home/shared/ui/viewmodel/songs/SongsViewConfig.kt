/*
 * Gathers the layout, color and typography values for the songs screen from one
 * BreakpointsDeviceInfoService. Nested configs and the tab bar view are built once, when the
 * object is constructed, and all share that service. Getter properties ask the service for its
 * deviceDivision on every read, so the value a caller gets matches the division at that moment,
 * not at construction. Most of the division switches list every DeviceDivision value without an
 * else branch. Adding a new division therefore forces a compile error at each of these, except
 * contentVerticalPadding.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.SearchInputFieldConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextButtonConfig
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2
import com.dralanex.home.shared.ui.viewmodel.songs.config.CollectionListViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCardViewConfig
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongCategoryListViewConfig
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration

class SongsViewConfig(private val deviceInfoService: BreakpointsDeviceInfoService) {
    /**
     * Built once and kept private; tabBarInset and contentStartPadding both read its bumpSize.
     */
    private val tabBarView: AppConfiguration.TabBarView = AppConfiguration.TabBarView(deviceInfoService)

    val contentEndPadding: Float = 24f

    val tabBarInset: Float
        get() = tabBarView.bumpSize

    /**
     * Adds the tab bar bump to the 24 base padding, so a bumpSize of 20 gives 44. It is recomputed
     * on each read.
     */
    val contentStartPadding: Float
        get() = tabBarInset + 24f

    val backgroundColor: String = "#F7F7F7"

    val backgroundImage: String = "bg_pebble.svg"

    /**
     * Grows with the division, from 190 on MOBILE to 465 on TABLET_L.
     */
    val backgroundImageWidth: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 190f
            DeviceDivision.MOBILE_L -> 230f
            DeviceDivision.TABLET -> 237f
            DeviceDivision.TABLET_L -> 465f
        }

    val actionBar: ActionBar = ActionBar(deviceInfoService)

    /**
     * All four divisions return 16, so the switch gives the same spacing everywhere.
     */
    val gridSpacing: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.TABLET,
            DeviceDivision.TABLET_L,
            DeviceDivision.MOBILE_L,
            DeviceDivision.MOBILE -> 16f
        }

    val songCardView: SongCardViewConfig = SongCardViewConfig(deviceInfoService)

    val collectionListViewConfig: CollectionListViewConfig =
        CollectionListViewConfig(deviceInfoService)

    val categorySection: SongCategoryListViewConfig =
        SongCategoryListViewConfig(deviceInfoService)

    val emptySearchResult: EmptySearchResult = EmptySearchResult(deviceInfoService)

    /**
     * Maps each user level to a fixed hex color. The switch lists every UserLevel, so adding a
     * level requires a new branch here.
     */
    fun color(level: UserLevel): String {
        return when (level) {
            UserLevel.ADVANCED -> "#7FD5E2"
            UserLevel.BEGINNER -> "#95E5B4"
            UserLevel.INTERMEDIATE -> "#F4C184"
        }
    }

    /**
     * Groups the filter button, the search field and the search close button. All three are
     * created once from the same device service and keep it for their own division-dependent
     * values.
     */
    class ActionBar(private val deviceInfoService: BreakpointsDeviceInfoService) {
        val filterButton: FilterButton = FilterButton(deviceInfoService)
        val searchInputField: SearchInputFieldConfig = SearchInputFieldConfig(deviceInfoService)
        val searchCloseButton: TextButtonConfig = TextButtonConfig(deviceInfoService)
        val horizontalPadding: Float = 16f
        val verticalPadding: Float = 16f
        val itemSpacing: Float = 8f

        /**
         * Holds two fixed Theme instances, one for the selected state and one for the regular
         * state. Its size and text values are switched between the two tablet divisions and the
         * two mobile divisions.
         */
        class FilterButton(private val deviceInfoService: BreakpointsDeviceInfoService) {
            class Theme(
                val textColor: String,
                val iconColor: String,
                val backgroundColor: String,
                val borderColor: String
            )

            /**
             * Theme used when the filter is selected. It shares only the border color with
             * regular.
             */
            val selected = Theme(
                textColor = "#C6D6D6",
                iconColor = "#FFFFFF",
                backgroundColor = "#00524F",
                borderColor = "#C6D6D6"
            )

            val regular = Theme(
                textColor = "#649492",
                iconColor = "#357471",
                backgroundColor = "#00000000",
                borderColor = "#C6D6D6"
            )

            val borderThickness: Float = 1.5f

            val cornerRadius: Float = 2f
            /**
             * Tablet gives 43 and mobile gives 37; iconSize, itemSpacing and textConfig below
             * follow the same tablet/mobile split.
             */
            val height: Float
                get() = when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 43f
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 37f
                }
            val horizontalPadding: Float = 12f
            val textVerticalPadding: Float = 8f
            val iconSize: Float
                get() = when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 16f
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 12f
                }
            val itemSpacing: Float
                get() = when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> 8f
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 4f
                }
            /**
             * Returns the bold variant of the large text style on tablets and of the small text
             * style on mobiles.
             */
            val textConfig: TextConfig
                get() = when (deviceInfoService.getDeviceDivision()) {
                    DeviceDivision.TABLET_L, DeviceDivision.TABLET -> TypographyConfigV2.TextLG.Bold
                    DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> TypographyConfigV2.TextSM.Bold
                }
        }
    }

    /**
     * The else branch gives 24 to TABLET, TABLET_L and any other value outside the two mobile
     * divisions.
     */
    val contentVerticalPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 16f
            DeviceDivision.MOBILE_L -> 16f
            else -> 24f
        }

    val filterBlockBottomPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
        }

    val emptyStateBottomPadding: Float
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE -> 24f
            DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
        }

    val emptyStateHorizontalPadding: Float
        get() = 40f

    val emptyStateTitleBottomPadding: Float
        get() = 16f

    /**
     * Copies the base style with bold weight and a fixed color. For example, MOBILE_L yields
     * textXL, bold, #103133.
     */
    val noResultsFoundTitleConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE ->
                TypographyConfigV2.TextXL.copy(fontWeight = TextConfig.FontWeight.BOLD, textColor = "#103133")

            DeviceDivision.TABLET, DeviceDivision.TABLET_L ->
                TypographyConfigV2.Text2XL.copy(fontWeight = TextConfig.FontWeight.BOLD, textColor = "#103133")
        }

    val noResultsFoundSubtitleConfig: TextConfig
        get() = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE_L, DeviceDivision.MOBILE ->
                TypographyConfigV2.TextMD.withColor("#103133")

            DeviceDivision.TABLET, DeviceDivision.TABLET_L ->
                TypographyConfigV2.TextLG.withColor("#103133")
        }

    val noResultsFoundPebbleColor: String = "#F0F0F0"

    /**
     * Settings for the empty search result view, which shows a category list under a title.
     */
    class EmptySearchResult(private val deviceInfoService: BreakpointsDeviceInfoService) {
        // Custom class to override category title color
        class CustomCategory(private val deviceInfoService: BreakpointsDeviceInfoService) :
            SongCategoryListViewConfig(deviceInfoService) {
            /**
             * Reads the parent's title config on each access, so its per-division choice still
             * applies, and replaces only the color.
             */
            override val categoryTitleConfig: TextConfig
                get() = super.categoryTitleConfig.withColor("#00524F")
        }

        /**
         * Created once and shares this class's device service.
         */
        val categoryConfig: CustomCategory = CustomCategory(deviceInfoService)

        val topPadding: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 12f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 32f
            }

        /**
         * The switch picks the base style and the trailing copy recolors whichever branch won. For
         * example, MOBILE gives textSM in #103133.
         */
        val titleConfig: TextConfig
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextSM
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.TextLG
            }.copy(textColor = "#103133")

        /**
         * The gap between the title and the category list: 8 on mobiles and 40 on tablets.
         */
        val titleToCategoryPadding: Float
            get() = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 8f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
            }
    }

}
