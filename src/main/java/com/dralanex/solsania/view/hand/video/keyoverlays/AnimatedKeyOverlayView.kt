/*
 * The overlay for a single key. It is a frame placed at the given rect, holding one full-size
 * image layer for each of EXPECTATION, POSITIVE and NEGATIVE, and every layer starts transparent.
 * Switching mode fades the current layer toward the inactive alpha and the new layer toward the
 * active alpha, with both animations started together. NONE has no layer, so selecting it only
 * fades the old layer out.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.Rect

@SuppressLint("ViewConstructor")
class AnimatedKeyOverlayView @JvmOverloads constructor(
    val rect: Rect,
    private val overlayImages: OverlayImages,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * This map is filled once in init with three entries. NONE is never added, so looking up NONE
     * returns null.
     */
    private val imageViewsMap = mutableMapOf<OverlayMode, ImageView>()
    /**
     * This is the mode whose layer was last faded in. It starts as NONE so that the first switch
     * has nothing to fade out.
     */
    private var currentOverlayMode: OverlayMode = OverlayMode.NONE

    init {
        x = rect.x.toFloat()
        y = rect.y.toFloat()
        z = 0f
        // The frame's size is the rect's width and height converted with toInt. The child layers
        // fill this size through MATCH_PARENT.
        layoutParams = LayoutParams(rect.width.toInt(), rect.height.toInt())

        addStateImage(OverlayMode.EXPECTATION)
        addStateImage(OverlayMode.POSITIVE)
        addStateImage(OverlayMode.NEGATIVE)
    }

    private fun addStateImage(overlayMode: OverlayMode) {
        ImageView(context).apply {
            layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            x = 0f
            y = 0f
            setBackgroundColor(ContextCompat.getColor(context, R.color.key_overlays_clear))
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Each layer starts invisible, and only the animators built in setOverlayMode change
            // its alpha.
            alpha = 0f

            when (overlayMode) {
                OverlayMode.EXPECTATION -> overlayImages.expectation
                OverlayMode.POSITIVE -> overlayImages.positive
                OverlayMode.NEGATIVE -> overlayImages.negative
                OverlayMode.NONE -> null
            }?.let { background = ResourcesCompat.getDrawable(context.resources, it, null) }

            // Inside apply the receiver is the ImageView, which has no addView, so this call adds
            // the image to the enclosing frame. The image is then recorded for the animations.
            addView(this)
            imageViewsMap[overlayMode] = this
        }
    }

    /**
     * The removal animator reads currentOverlayMode, so it must be built before that field is
     * reassigned below.
     */
    fun setOverlayMode(overlayMode: OverlayMode) {
        addRemovalAnimation()?.start()
        addAppearanceAnimation(overlayMode)?.start()

        currentOverlayMode = overlayMode
    }

    private fun addRemovalAnimation(): ObjectAnimator? {
        if (currentOverlayMode != OverlayMode.NONE) {
            val imageView = imageViewsMap[currentOverlayMode]
            if (imageView != null) {
                // The fade starts from the layer's present alpha, so a fade that is interrupted
                // resumes from where it is instead of jumping.
                return ObjectAnimator.ofFloat(imageView, ALPHA, imageView.alpha, AppConfig.KeyOverlays.inactiveAlpha)
                    .apply { duration = AppConfig.KeyOverlays.animationDuration }
            }
        }

        return null
    }

    private fun addAppearanceAnimation(overlayMode: OverlayMode): ObjectAnimator? {
        if (overlayMode != OverlayMode.NONE) {
            val imageView = imageViewsMap[overlayMode]
            if (imageView != null) {
                return ObjectAnimator.ofFloat(imageView, ALPHA, imageView.alpha, AppConfig.KeyOverlays.activeAlpha)
                    .apply { duration = AppConfig.KeyOverlays.animationDuration }
            }
        }

        return null
    }
}
