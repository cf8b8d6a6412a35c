/*
 * Inflates the overlay layout, which holds a close button and left and right handles. It fades
 * these controls in and out, toggles their highlight and reports their window-relative rectangles
 * for touch hit-testing. Each show call is ignored when the requested state equals the remembered
 * flag, so repeated calls do not restart a running fade. Highlighting has no such check and is
 * applied on every call.
 */
package com.dralanex.solsania.view.flyer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dralanex.solsania.databinding.ViewFlyerOverlayBinding
import com.dralanex.solsania.extension.convertDpToPx
import com.dralanex.solsania.model.Rect

class FlyerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlyerOverlayViewType(context, attrs, defStyleAttr) {

    /**
     * The size comes from a fixed dp constant converted to pixels, not from the measured handle
     * views.
     */
    override val imageSize = context.convertDpToPx(handleSideLength)

    /**
     * This is recomputed on every read from the view's current window location, so it follows
     * layout and movement.
     */
    override val closeButtonRect: Rect
        get() {
            val iconView = binding.closeButton
            return iconView.rect()
        }

    override val handleRects: List<Rect>
        get() {
            val leftHandle = binding.leftIconView.rect()
            val rightHandle = binding.rightIconView.rect()
            return listOf(leftHandle, rightHandle)
        }

    /**
     * The layout is inflated and attached to this view. The rect getters read it only when called,
     * so declaring it after them is fine.
     */
    private val binding = ViewFlyerOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    private var isHandlesShown = false
    private var isCloseButtonShown = false

    init {
        // Turning off clipping lets the handles and close button draw outside this view's bounds.
        clipChildren = false
    }

    override fun showCloseButton(showCloseButton: Boolean, animDuration: Long) {
        if (isCloseButtonShown == showCloseButton) return
        isCloseButtonShown = showCloseButton

        val endAlpha = if (showCloseButton) 1f else 0f
        val iconView = binding.closeButton
        iconView.fadeTo(endAlpha, animDuration)
    }

    override fun highlightCloseButton(highlight: Boolean) {
        binding.closeButton.highlight(highlight)
    }

    override fun showHandles(showHandles: Boolean, animDuration: Long) {
        if (isHandlesShown == showHandles) return
        isHandlesShown = showHandles

        val endAlpha = if (showHandles) 1f else 0f
        val rightHandle = binding.rightIconView
        rightHandle.fadeTo(endAlpha, animDuration)

        val leftHandle = binding.leftIconView
        leftHandle.fadeTo(endAlpha, animDuration)
    }

    override fun highlightHandles(right: Boolean, left: Boolean) {
        val rightHandle = binding.rightIconView
        rightHandle.highlight(right)

        val leftHandle = binding.leftIconView
        leftHandle.highlight(left)
    }

    /**
     * Built from the view's top-left corner in window coordinates plus its current width and
     * height.
     */
    private fun View.rect(): Rect {
        val loc = IntArray(2)
        val view = this
        view.getLocationInWindow(loc)
        return Rect(loc[0], loc[1], view.width, view.height)
    }

    private fun View.fadeTo(endAlpha: Float, animDuration: Long) {
        // The view is made visible before fading in. After a fade out it becomes INVISIBLE only
        // when the animation ends, so it keeps its layout space and stays visible while fading.
        if (endAlpha > 0f) {
            this.visibility = View.VISIBLE
        }
        this.animate()
            .alpha(endAlpha)
            .setDuration(animDuration)
            .withEndAction {
                if (endAlpha == 0f) this.visibility = View.INVISIBLE
            }
            .start()
    }

    private companion object {
        @Deprecated("Handle view can have different sizes")
        const val handleSideLength = 60f
    }
}
