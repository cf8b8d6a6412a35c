/*
 * Supplies the spacing, sizes and text styles for a list of song categories with their headers and
 * "view all" buttons, chosen by the device's current breakpoint division. Values with getters ask
 * BreakpointsDeviceInfoService on every read, so they follow the division at that moment. Values
 * stored in plain fields are fixed when the object is built and are the same on every device. Each
 * `when` maps the two mobile divisions to one value and the two tablet divisions to another.
 */
package com.dralanex.home.shared.ui.viewmodel.songs.config

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision
import com.dralanex.home.shared.ui.viewconfig.common.TextConfig
import com.dralanex.home.shared.ui.viewconfig.common.TypographyConfigV2

/**
 * Open so that a subclass can override categoryTitleConfig while keeping every other value; the
 * service is the only state and is only read.
 */
open class SongCategoryListViewConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService,
) {
    /**
     * Spacing between the song cards of a category list.
     */
    val songCardInCategoryListSpacing = 16f

    /**
     * Recomputed on each read rather than cached, so a division change (for example MOBILE to
     * TABLET) switches the padding from 24 to 40 with no new instance.
     */
    val categoryListLeadingPadding: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
            }
    /**
     * The trailing side uses 40 on all devices, while the leading side shrinks to 24 on mobile.
     */
    val categoryListTrailingPadding = 40f
    val categoryListBottomSpacing: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
            }

    val categoryTitleHeight: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 38f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 47f
            }
    val categoryTitleBottomSpacing: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 4f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
            }

    /**
     * Both branches use the same bold style and colour and differ only in the base size, textSM on
     * mobile and textLG on tablet.
     */
    val viewAllTitleConfig: TextConfig
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L ->
                    TypographyConfigV2.TextSM
                        .Bold
                        .withColor("#357471")
                DeviceDivision.TABLET, DeviceDivision.TABLET_L ->
                    TypographyConfigV2.TextLG
                        .Bold
                        .withColor("#357471")
            }
    val viewAllTitleStartingSpacing = 12f
    val viewAllBorder = 2f
    val viewAllColor = "#00524F"
    val viewAllButtonEndSpacing = 48f
    val viewAllButtonHeight: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 52f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 60f
            }
    val viewAllButtonWidth = 146f
    val viewAllArrowSize: Float
        get() =
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 14f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
            }
    val viewAllArrowSpacing: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 4f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 8f
            }
        }
    val viewAllBottomPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 2f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 4f
            }
        }
    /**
     * Unlike viewAllTitleConfig, this style is built once at construction from textSM and does not
     * change with the device division.
     */
    val viewAllButtonTitleConfig =
        TypographyConfigV2.TextSM
            .Bold
            .withColor("#00524F")

    val headerItemSpacing: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 4f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 8f
            }
        }

    /**
     * The header button gets its own sizes (36 by 112 on mobile, 44 by 137 on tablet), separate
     * from the 52 or 60 by 146 of the view-all button above.
     */
    val headerButtonHeight: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 36f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 44f
            }
        }
    val headerButtonWidth: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 112f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 137f
            }
        }
    val headerButtonIconSide: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 14f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 16f
            }
        }
    val viewAllHeaderButtonVerticalPadding: Float = 8f
    val viewAllHeaderButtonHorizontalPadding: Float = 12f
    val trailingPadding = 40f
    /**
     * Yields the same values as categoryListLeadingPadding through a separate getter, so each one
     * must be edited on its own.
     */
    val leadingPadding: Float
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> 24f
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> 40f
            }
        }

    /**
     * Because this property is open, the value a subclass returns replaces this mobile textXL or
     * tablet text2XL bold style.
     */
    open val categoryTitleConfig: TextConfig
        get() {
            return when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE, DeviceDivision.MOBILE_L -> TypographyConfigV2.TextXL.Bold
                DeviceDivision.TABLET, DeviceDivision.TABLET_L -> TypographyConfigV2.Text2XL.Bold
            }
        }
}
