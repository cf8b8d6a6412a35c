/*
 * Carries the optional Media3 player for a pop-over; it is null when there is none.
 */
package com.dralanex.solsania.view.hud.popover

import androidx.media3.common.Player

data class PopOverMedia(
    val player: Player? = null,
)
