/*
 * Abstract FrameLayout for a flyer overlay that reports its image size and the rectangles of its
 * handles and close button, and lets callers highlight, show or hide those controls; list entries
 * may be null.
 */
package com.dralanex.solsania.view.flyer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dralanex.solsania.model.Rect

abstract class FlyerOverlayViewType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val imageSize: Float
    abstract val handleRects: List<Rect?>
    abstract val closeButtonRect: Rect

    abstract fun highlightHandles(right: Boolean, left: Boolean)
    abstract fun highlightCloseButton(highlight: Boolean)

    /**
     * Both show methods default animDuration to 500, and callers that omit it get this default.
     */
    abstract fun showHandles(showHandles: Boolean, animDuration: Long = 500L)
    abstract fun showCloseButton(showCloseButton: Boolean, animDuration: Long = 500L)
}
