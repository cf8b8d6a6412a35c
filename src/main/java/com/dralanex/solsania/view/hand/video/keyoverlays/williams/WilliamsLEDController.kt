package com.dralanex.solsania.view.hand.video.keyoverlays.williams

import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlayChange
import kotlinx.coroutines.flow.Flow

/** The controller of Williams pianos LED lights. */
internal interface WilliamsLEDController {
  /** Start the processing. */
  fun start(keyChangeStream: Flow<KeyOverlayChange>)

  /** Stop the processing and turn off lights. */
  fun stop()

  /** Reset the lights. */
  fun reset()
}
