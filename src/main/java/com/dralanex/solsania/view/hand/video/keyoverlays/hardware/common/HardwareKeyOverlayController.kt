package com.dralanex.solsania.view.hand.video.keyoverlays.hardware.common

import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import kotlinx.coroutines.flow.Flow

/**
 * Interface for controlling hardware key overlays.
 *
 * This interface defines methods for starting, stopping and clearing the state of hardware
 * key overlays based on changes in key states.
 */
interface HardwareKeyOverlayController {
    /**
     * Starts listening to the key change stream and applying changes to the hardware.
     * Calling start while a stream is active should first stop the current stream.
     *
     * @param keyChangeStream A flow emitting [KeyOverlayChange] events for key state changes.
     */
    fun start(keyChangeStream: Flow<KeyOverlayChange>)

    /**
     * Stops listening to the key change stream and terminates related coroutines.
     * This method must clean up all the resources used.
     */
    fun stop()

    /**
     * Clears the associated hardware (essentialy calls [stop]).
     */
    fun reset()
}
