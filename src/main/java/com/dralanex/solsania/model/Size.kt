package com.dralanex.solsania.model

/** A width and a height in view coordinates. */
data class Size(val width: Double, val height: Double) {
    constructor(width: Int, height: Int) : this(width.toDouble(), height.toDouble())
}
