/*
 * Supplies text styles whose font size and line height depend on the DeviceDivision reported by
 * the injected service. The title properties have custom getters, so every read queries the
 * service and builds a new bold TextConfig. The paragraph and button properties are stored values,
 * so their sizes are fixed to the division at the time this object is constructed. Every lookup is
 * an exhaustive when over the four divisions, with no fallback value.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import com.dralanex.home.shared.services.BreakpointsDeviceInfoService
import com.dralanex.home.shared.services.DeviceDivision

/**
 * Marked deprecated in favour of TypographyConfigV2, whose sizes are constants rather than chosen
 * per division.
 */
@Deprecated("Use TypographyConfigV2")
class TypographyConfig(
    private val deviceInfoService: BreakpointsDeviceInfoService
) {

    /**
     * Holds the same hex value as the TextConfig default colour; only the title getters pass it
     * explicitly.
     */
    private val defaultTextColor = "#103133"

    /**
     * Because this is a getter, the result follows the division current at each read; for example,
     * TABLET gives 44F on a 52F line height.
     */
    val titleLarge: TextConfig
        get() {
            // The when is used as an expression with no else branch, so a new DeviceDivision value
            // stops compilation here until it is given a size.
            val fontSize = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 26F
                DeviceDivision.MOBILE_L -> 32F
                DeviceDivision.TABLET -> 44F
                DeviceDivision.TABLET_L -> 58F
            }
            // The division is queried again here, separately from the font size lookup above.
            val lineHeight = when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 32F
                DeviceDivision.MOBILE_L -> 36F
                DeviceDivision.TABLET -> 52F
                DeviceDivision.TABLET_L -> 70F
            }
            return TextConfig(
                fontSize = fontSize,
                lineHeight = lineHeight,
                fontWeight = TextConfig.FontWeight.BOLD,
                textColor = defaultTextColor
            )
        }

    /**
     * Follows the same per-read pattern as titleLarge; MOBILE_L yields 24F on 28F.
     */
    val titleMedium: TextConfig get() {
        val fontSize = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 20F
            DeviceDivision.MOBILE_L -> 24F
            DeviceDivision.TABLET -> 36F
            DeviceDivision.TABLET_L -> 48F
        }
        val lineHeight = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 24F
            DeviceDivision.MOBILE_L -> 28F
            DeviceDivision.TABLET -> 42F
            DeviceDivision.TABLET_L -> 58F
        }
        return TextConfig(
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = TextConfig.FontWeight.BOLD,
            textColor = defaultTextColor
        )
    }

    /**
     * Smallest bold title; on MOBILE it is 12F on 18F, so its line height is 1.5 times the size, a
     * looser ratio than the larger titles use.
     */
    val titleXSmall: TextConfig get() {
        val fontSize = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 12F
            DeviceDivision.MOBILE_L -> 14F
            DeviceDivision.TABLET -> 24F
            DeviceDivision.TABLET_L -> 32F
        }
        val lineHeight = when (deviceInfoService.getDeviceDivision()) {
            DeviceDivision.MOBILE -> 18F
            DeviceDivision.MOBILE_L -> 21F
            DeviceDivision.TABLET -> 32F
            DeviceDivision.TABLET_L -> 40F
        }
        return TextConfig(
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = TextConfig.FontWeight.BOLD,
            textColor = defaultTextColor
        )
    }

    /**
     * Unlike the titles, this is stored: both run blocks execute once during construction, so a
     * later change of division is not reflected. The colour comes from the TextConfig default.
     */
    val ParagraphLarge = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 18F
                DeviceDivision.MOBILE_L -> 20F
                DeviceDivision.TABLET -> 24F
                DeviceDivision.TABLET_L -> 32F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 22F
                DeviceDivision.MOBILE_L -> 24F
                DeviceDivision.TABLET -> 28F
                DeviceDivision.TABLET_L -> 36F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

    /**
     * Also fixed at construction; TABLET_L gives 28F on 32F.
     */
    val ParagraphMedium = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 14F
                DeviceDivision.MOBILE_L -> 16F
                DeviceDivision.TABLET -> 20F
                DeviceDivision.TABLET_L -> 28F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 20F
                DeviceDivision.MOBILE_L -> 22F
                DeviceDivision.TABLET -> 24F
                DeviceDivision.TABLET_L -> 32F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

    /**
     * Smallest paragraph style; MOBILE gives 10F on a 12F line height.
     */
    val ParagraphSmall = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 10F
                DeviceDivision.MOBILE_L -> 12F
                DeviceDivision.TABLET -> 18F
                DeviceDivision.TABLET_L -> 24F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 12F
                DeviceDivision.MOBILE_L -> 14F
                DeviceDivision.TABLET -> 22F
                DeviceDivision.TABLET_L -> 28F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

    /**
     * Buttons use NORMAL weight like the paragraphs, not BOLD like the titles, and are likewise
     * evaluated once.
     */
    val ButtonLarge = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 22F
                DeviceDivision.MOBILE_L -> 24F
                DeviceDivision.TABLET -> 32F
                DeviceDivision.TABLET_L -> 38F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 26F
                DeviceDivision.MOBILE_L -> 28F
                DeviceDivision.TABLET -> 36F
                DeviceDivision.TABLET_L -> 44F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

    /**
     * On MOBILE_L this gives 18F on 22F.
     */
    val ButtonMedium = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 16F
                DeviceDivision.MOBILE_L -> 18F
                DeviceDivision.TABLET -> 24F
                DeviceDivision.TABLET_L -> 28F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 18F
                DeviceDivision.MOBILE_L -> 22F
                DeviceDivision.TABLET -> 28F
                DeviceDivision.TABLET_L -> 32F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

    /**
     * On TABLET this gives 22F on 26F.
     */
    val ButtonSmall = TextConfig(
        fontSize = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 12F
                DeviceDivision.MOBILE_L -> 14F
                DeviceDivision.TABLET -> 22F
                DeviceDivision.TABLET_L -> 26F
            }
        },
        lineHeight = run {
            when (deviceInfoService.getDeviceDivision()) {
                DeviceDivision.MOBILE -> 14F
                DeviceDivision.MOBILE_L -> 16F
                DeviceDivision.TABLET -> 26F
                DeviceDivision.TABLET_L -> 30F
            }
        },
        fontWeight = TextConfig.FontWeight.NORMAL
    )

}
