/*
 * Holds the two bounds of a freeze range, freezeFrom and freezeUntil, as doubles.
 */
package com.dralanex.solsania.model.playlist.item

data class SignatureConfig(
    val freezeFrom: Double,
    val freezeUntil: Double,
)
