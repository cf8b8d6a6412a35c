/*
 * Combines several vendor factories into one, reporting a compatible piano if any vendor sees one
 * and building the controller from the first connected vendor in list order.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common

class MultiVendorKeyOverlayControllerFactory(
    private val vendorIntegrations: List<HardwareKeyOverlayControllerFactory>,
) : HardwareKeyOverlayControllerFactory {
    override fun isConnectedToCompatiblePiano(): Boolean = vendorIntegrations.any { it.isConnectedToCompatiblePiano() }

    /**
     * Rechecks each vendor; if none is connected, including an empty list, error throws
     * IllegalStateException listing the tried classes.
     */
    override fun createHardwareKeyOverlayController(): HardwareKeyOverlayController =
        vendorIntegrations.firstNotNullOfOrNull { integration ->
            if (integration.isConnectedToCompatiblePiano()) {
                integration.createHardwareKeyOverlayController()
            } else {
                null
            }
        } ?: error(
            "No compatible hardware key overlay controller found. " +
                "Attempted vendor integrations: ${vendorIntegrations.joinToString { it::class.simpleName ?: "UnknownVendor" }}",
        )
}
