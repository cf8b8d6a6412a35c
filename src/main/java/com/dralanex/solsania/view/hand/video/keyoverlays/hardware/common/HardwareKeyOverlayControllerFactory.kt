package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common

/**
 * Vendor integration that can report whether its piano is connected and build a key overlay
 * controller for it.
 */
interface HardwareKeyOverlayControllerFactory {
    /**
     * Checks if the device vendor is supported and if a piano is actually connected.
     */
    fun isConnectedToCompatiblePiano(): Boolean

    /**
     * Creates an instance of [HardwareKeyOverlayController] for the specified vendor.
     */
    fun createHardwareKeyOverlayController(): HardwareKeyOverlayController

    /**
     * Creates an instance of [HardwareKeyOverlayController] for the specified vendor,
     * if a compatible piano is connected.
     */
    fun createHardwareKeyOverlayControllerIfConnected(): HardwareKeyOverlayController? =
        if (isConnectedToCompatiblePiano()) {
            // Null means no compatible piano was found, so callers get a controller only after the
            // connection check passes.
            createHardwareKeyOverlayController()
        } else {
            null
        }
}
