/*
 * Holds the colors a song thumbnail draws with, and maps a DSLevelTagLevel to its level color.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSSongThumbnailColors(
    val progressTrack: Color,
    val progressFill: Color,
    val textColor: Color,
    val levelBeginner: Color,
    val levelIntermediate: Color,
    val levelAdvanced: Color,
) {
    /**
     * The when has no else branch, so adding a level stops compilation until that level gets a
     * color here.
     */
    fun level(level: DSLevelTagLevel): Color = when (level) {
        DSLevelTagLevel.Beginner -> levelBeginner
        DSLevelTagLevel.Intermediate -> levelIntermediate
        DSLevelTagLevel.Advanced -> levelAdvanced
    }
}
