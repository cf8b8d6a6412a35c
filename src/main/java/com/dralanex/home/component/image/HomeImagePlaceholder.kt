/*
 * Fixed placeholder and error colors, each parsed once from a hex string.
 */
package com.dralanex.home.component.image

import com.dralanex.home.util.extension.toColor

object HomeImagePlaceholder {
    val ground = "#F7F7F7".toColor()
    val heroGround = "#C8C8C8".toColor()
    val errorGround = "#C8C8C8".toColor()
    val errorIconTint = "#649492".toColor()
}
