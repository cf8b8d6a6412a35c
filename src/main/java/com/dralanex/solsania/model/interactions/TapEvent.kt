/*
 * Wraps a tap location; tapPoint is a var, so holders can reassign it.
 */
package com.dralanex.solsania.model.interactions

import com.dralanex.solsania.model.Point

data class TapEvent(var tapPoint: Point)
