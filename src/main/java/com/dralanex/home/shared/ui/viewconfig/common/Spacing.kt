/*
 * Named spacing steps as Float constants, each name carrying its own value, with S48 listed last.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import androidx.compose.runtime.Stable

@Stable
object Spacing {
    const val S40 = 40f
    const val S32 = 32f
    const val S24 = 24f
    const val S16 = 16f
    const val S12 = 12f
    const val S8 = 8f
    const val S4 = 4f
    const val S2 = 2f
    const val S48 = 48f
}
