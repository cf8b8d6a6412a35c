/*
 * Reports that a named SVG image could not be prepared; no cause is kept.
 */
package com.dralanex.solsania.errors

class SVGCacheException(
    imageName: String,
) : SolsaniaException() {

    override val message: String = "Failed to prepare svg image: $imageName"

}
