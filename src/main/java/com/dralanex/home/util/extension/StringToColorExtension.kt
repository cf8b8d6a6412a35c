package com.dralanex.home.util.extension

import androidx.compose.ui.graphics.Color

/**
 * Extension function to parse a color-formatted string to Compose Color.
 */
fun String.toColor() = Color(android.graphics.Color.parseColor(this))
