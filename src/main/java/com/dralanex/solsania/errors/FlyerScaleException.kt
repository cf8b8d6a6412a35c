/*
 * Reports flyer configurations, image sizes or static-bar scale factors that cannot be handled.
 */
package com.dralanex.solsania.errors

class FlyerScaleException(
    private val identifier: Identifier,
    cause: Throwable? = null,
    private val details: String = "",
) : SolsaniaException(cause) {

    /**
     * details defaults to an empty string and only the image size and scale factor messages
     * include it; the configuration message is fixed.
     */
    override val message: String?
        get() = when (identifier) {
            Identifier.UNSUPPORTED_CONFIGURATION -> "Unsupported flyer configuration (neither play, nor listen)"
            Identifier.UNSUPPORTED_IMAGE_SIZE -> "Unsupported Image Size: $details"
            Identifier.UNSUPPORTED_SCALE_FACTOR -> "Unsupported scale factor for static bar for item $details"
        }

    enum class Identifier {
        UNSUPPORTED_CONFIGURATION,
        UNSUPPORTED_IMAGE_SIZE,
        UNSUPPORTED_SCALE_FACTOR
    }
}
