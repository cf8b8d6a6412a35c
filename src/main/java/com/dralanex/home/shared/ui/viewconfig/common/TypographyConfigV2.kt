/*
 * Device-independent text scale: a single shared object holds eight TextConfig presets from 10F to
 * 36F, all using the default family and weight and the same colour.
 */
package com.dralanex.home.shared.ui.viewconfig.common

object TypographyConfigV2 {

    private val defaultTextColor = "#103133"

    /**
     * TextXXS and TextXS share an 18F line height, so only their font size differs.
     */
    val TextXXS = TextConfig(
        fontSize = 10F,
        lineHeight = 18F,
        textColor = defaultTextColor
    )

    val TextXS = TextConfig(
        fontSize = 12F,
        lineHeight = 18F,
        textColor = defaultTextColor
    )

    val TextSM = TextConfig(
        fontSize = 14F,
        lineHeight = 20F,
        textColor = defaultTextColor
    )

    val TextMD = TextConfig(
        fontSize = 16F,
        lineHeight = 24F,
        textColor = defaultTextColor
    )

    val TextLG = TextConfig(
        fontSize = 18F,
        lineHeight = 28F,
        textColor = defaultTextColor
    )

    val TextXL = TextConfig(
        fontSize = 24F,
        lineHeight = 32F,
        textColor = defaultTextColor
    )

    val Text2XL = TextConfig(
        fontSize = 32F,
        lineHeight = 40F,
        textColor = defaultTextColor
    )

    val Text3XL = TextConfig(
        fontSize = 36F,
        lineHeight = 44F,
        textColor = defaultTextColor
    )

}
