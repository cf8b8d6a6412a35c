/*
 * Reports SVG view creation failures. The message is chosen by identifier and names the image.
 */
package com.dralanex.solsania.errors

class SVGViewFactoryException (
    private val identifier: Identifier,
    private val imageName: String? = null,
) : SolsaniaException() {

    /**
     * The getter rebuilds the text on each access. imageName prints as null when omitted, and two
     * messages end with a space.
     */
    override val message: String
        get() = when (identifier) {
            Identifier.INVALID_SCALE_TYPE -> "Invalid scale type: $imageName "
            Identifier.FILE_NOT_FOUND -> "File not found: $imageName"
            Identifier.CACHE_ERROR -> "SVG Image Cache error occurred for $imageName "
        }

    enum class Identifier {
        FILE_NOT_FOUND,
        INVALID_SCALE_TYPE,
        CACHE_ERROR,
    }
}
