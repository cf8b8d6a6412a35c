/*
 * Declares top-level Compose Color constants for the theme as ARGB hex literals. Screens then
 * share one background colour and one primary palette.
 */
package com.dralanex.home.theme

import androidx.compose.ui.graphics.Color

val backgroundLightGreyColor = Color(0xFFF8F7F7)

val primaryDarkColor = Color(0xFF103133)
val primaryColor = Color(0xFF00524F)
val primary80Color = Color(0xFF357471)
val primary60Color = Color(0xFF649492)
val primary40Color = Color(0xFF94B5B4)
val primary20Color = Color(0xFFC6D6D6)
val primary10Color = Color(0xFFE0E8E8)
val primary5Color = Color(0xFFECF1F1)
val primaryWhiteColor = Color(0xFFFFFFFF)
