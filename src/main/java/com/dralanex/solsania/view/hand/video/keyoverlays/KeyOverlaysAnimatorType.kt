/*
 * Declares controls for visibility, showing, hiding and key captions.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

interface KeyOverlaysAnimatorType {
    fun setKeyCaptions(keyCaptions: Map<Int, String>?)
    fun setVisibility(visible: Boolean)
    fun show()
    fun hide()
}
