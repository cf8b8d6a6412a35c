/*
 * An immutable pairing of any value with the Double time it belongs to.
 */
package com.dralanex.solsania.mirga

data class ValueAtTime<T>(val value: T, val time: Double)
