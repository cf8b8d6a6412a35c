/*
 * Track drawable, label colour and label text for one switch state.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.graphics.drawable.Drawable

data class PauseMenuLabeledSwitchViewConfig(
    val imageTrack: Drawable?,
    val color: Int,
    val textLabel: String
)
