package com.dralanex.solsania.view.hand.video.keyoverlays.williams

/**
 * A factory that checks if a Williams piano is connected, and creates the Williams controller.
 */
internal interface WilliamsLEDFactory {
  /** `true` if the system is connected to a Williams piano. */
  fun isConnectedToCompatiblePiano(): Boolean

  /** Create a new controller for managing LEDs of a Williams piano */
  fun createWilliamsLEDController(): WilliamsLEDController
}
