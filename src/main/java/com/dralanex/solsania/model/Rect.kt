package com.dralanex.solsania.model

/** A rectangle in view coordinates: its origin (top left) and its size. */
data class Rect(val x: Double, val y: Double, val width: Double, val height: Double) {
    constructor(x: Int, y: Int, width: Int, height: Int) : this(x.toDouble(), y.toDouble(), width.toDouble(), height.toDouble())
    constructor(x: Double, y: Double, width: Int, height: Int) : this(x, y, width.toDouble(), height.toDouble())

    val midX: Double get() = x + width / 2
    val midY: Double get() = y + height / 2
}
