/*
 * Shared palette and size bounds that both particle generators draw from, with sizes picked
 * uniformly between MIN_SIZE and MAX_SIZE.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

val DSConfettiColors =
  listOf(
    Color(0xFFF25F40),
    Color(0xFFFAA630),
    Color(0xFFF6EB76),
    Color(0xFFA8ED3A),
    Color(0xFF5BCBEE),
    Color(0xFF19AAF3),
    Color(0xFF8674FC),
    Color(0xFF7043B9),
    Color(0xFFF571F7),
    Color(0xFFFF21FB),
    Color(0xFFF62584),
  )

const val MIN_SIZE = 13.5F

const val MAX_SIZE = 35.1F
