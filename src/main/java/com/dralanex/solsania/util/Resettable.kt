/*
 * Contract for types that expose a single reset() operation.
 */
package com.dralanex.solsania.util

interface Resettable {
    fun reset()
}
