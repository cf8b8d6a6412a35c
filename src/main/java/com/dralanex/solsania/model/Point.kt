package com.dralanex.solsania.model

/** A point in view coordinates. */
data class Point(val x: Double, val y: Double) {
    constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())
}
