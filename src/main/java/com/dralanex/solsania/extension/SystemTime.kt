/*
 * Converts seconds held as a Double to milliseconds held as a Long, and back.
 */
package com.dralanex.solsania.extension

import kotlin.math.roundToLong

fun Double.toMillis(): Long {
    // roundToLong throws on NaN, so NaN goes through toLong and gives 0.
    return if (this.isNaN()) this.toLong() else (this * 1000).roundToLong()
}

fun Long.toSystemTime(): Double {
    return this / 1000.0
}
