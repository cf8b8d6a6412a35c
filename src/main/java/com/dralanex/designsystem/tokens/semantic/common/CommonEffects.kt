package com.dralanex.designsystem.tokens.semantic.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSEffects
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSShadow

/**
 * Every shadow shares this base colour and differs only in alpha.
 */
private val ShadowColorBase = Color(0xFF00040A)
/**
 * copy keeps the RGB channels and replaces only the alpha.
 */
private fun shadowColor(alpha: Float) = ShadowColorBase.copy(alpha = alpha)

/**
 * Most tokens pair a faint 1dp contact shadow with a wider, stronger one. assistBtn and menu hold
 * equal values, as do fabAssistBtn and sheetLeft, but they are separate objects, so editing one
 * leaves the other unchanged.
 */
val CommonEffects = DSEffects(
    assistBtn = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 6.dp, offsetY = 2.dp),
    ),
    fabAssistBtn = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 8.dp, offsetY = 4.dp),
    ),
    bottomAppBar = DSElevation(
        DSShadow(shadowColor(0.00f), blurRadius = 1.dp, offsetY = 1.dp),
    ),
    card = DSElevation(
        DSShadow(shadowColor(0.18f), blurRadius = 2.dp, offsetY = 1.dp),
    ),
    cardIncreased = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.18f), blurRadius = 16.dp, offsetY = 6.dp),
    ),
    dialog = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 20.dp, offsetY = 10.dp),
    ),
    menu = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 6.dp, offsetY = 2.dp),
    ),
    sheetLeft = DSElevation(
        DSShadow(shadowColor(0.04f), blurRadius = 1.dp, offsetY = 1.dp),
        DSShadow(shadowColor(0.16f), blurRadius = 8.dp, offsetY = 4.dp),
    ),
    flatFill = 4.dp,
    flatBorder = 0.dp,
)
