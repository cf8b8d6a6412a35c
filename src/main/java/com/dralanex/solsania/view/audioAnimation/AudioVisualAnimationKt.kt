package com.dralanex.solsania.view.audioAnimation

/**
 * dont forget to call [AudioVisualAnimation.reset] when you are done with the animation,
 * or when view controller is no longer needed in future
 */
