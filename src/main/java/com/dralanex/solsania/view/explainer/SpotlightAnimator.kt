/*
 * Draws a spotlight image over superView using a container the size of superView that holds a
 * centered ImageView with the spotlight background drawable. The init block adds both views and
 * starts the image fully transparent. addSpotlight sizes the image from the requested radius,
 * centers the container on the point, and runs scale and alpha animators. remove fades the image
 * out and detaches it, and the next addSpotlight reattaches it.
 */
package com.dralanex.solsania.view.explainer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Size
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.setAllParentsClip
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.Point

class SpotlightAnimator (val superView: FrameLayout) : SpotlightAnimatorType  {
    private val spotlightContainer : FrameLayout = FrameLayout(superView.context)
    private val spotlightView : ImageView = ImageView(spotlightContainer.context)

    init {
        spotlightView.scaleType = ImageView.ScaleType.CENTER_CROP
        spotlightView.setImageDrawable(ResourcesCompat.getDrawable(superView.resources, R.drawable.spotlight_background, superView.context.theme))
        spotlightView.alpha = 0F
        spotlightContainer.addView(spotlightView)
        superView.addView(spotlightContainer)
        spotlightView.setAllParentsClip(false)
    }

    override fun addSpotlight(point: Point, circleRadius: Float, completion: (Result<Unit>) -> Unit) {
        val superViewSize: Size = Size(superView.measuredWidth, superView.measuredHeight)
        // The image height is chosen so that its drawn circle has the requested radius. For
        // example, circleRadius 19 gives 19 / (19/1080) = 1080.
        val radius: Float = circleRadius / circleWeight
        // Width keeps the image's 1920:1080 ratio, and density converts to pixels, truncated to
        // Int. For example, radius 1080 at density 2 gives 3840 by 2160.
        val spotlightWidth: Int = (imageRatio * radius * superView.resources.displayMetrics.density).toInt()
        val spotlightHeight: Int = (radius * superView.resources.displayMetrics.density).toInt()

        spotlightView.layoutParams = FrameLayout.LayoutParams(spotlightWidth, spotlightHeight, Gravity.CENTER)
        // remove() detaches the image when its fade ends, so it must be added back before it can
        // be shown again.
        if (spotlightView.parent == null) {
            spotlightContainer.addView(spotlightView)
        }
        // Uses superView's measured size, which is 0 by 0 if superView has not been measured yet.
        spotlightContainer.layoutParams = FrameLayout.LayoutParams(superViewSize.width, superViewSize.height)
        // The container is shifted by half its size so that its center, where the image sits,
        // lands on the point. For example, width 1000 and point.x 300 give x = -200.
        spotlightContainer.x = (-superViewSize.width.toFloat()) / 2 + point.x.toFloat()
        spotlightContainer.y = (-superViewSize.height.toFloat()) / 2 + point.y.toFloat()

        // Both axes shrink from 1.2 to 1, so the circle narrows onto the target.
        val sizeXAnimator = ObjectAnimator.ofFloat(spotlightView, ImageView.SCALE_X, spotlightAnimationRadiusFactor, 1f)
        sizeXAnimator.setDuration(focusAnimationDuration.toMillis())
        val sizeYAnimator = ObjectAnimator.ofFloat(spotlightView, ImageView.SCALE_Y, spotlightAnimationRadiusFactor, 1f)
        sizeYAnimator.setDuration(focusAnimationDuration.toMillis())
        // The fade starts from the current alpha, so a spotlight added during a fade-out continues
        // from where it is instead of jumping.
        val alphaAnimator = ObjectAnimator.ofFloat(spotlightView, ImageView.ALPHA, spotlightView.alpha, 1F)
        alphaAnimator.setDuration(focusAnimationDuration.toMillis())
        // Only the alpha animator reports completion; all three animators share one duration, so
        // they end together.
        alphaAnimator.doOnEnd {
            completion.invoke(Result.success(Unit))
        }

        sizeXAnimator.start()
        sizeYAnimator.start()
        alphaAnimator.start()
    }

    override fun remove(completion: (Result<Unit>) -> Unit) {
        val alphaAnimator = ObjectAnimator.ofFloat(spotlightView, ImageView.ALPHA, spotlightView.alpha, 0F)
        alphaAnimator.setDuration(focusAnimationDuration.toMillis())
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // The parent check lets the view be detached only while it is attached.
                spotlightView.parent?.let { (it as ViewGroup).removeView(spotlightView) }
                completion.invoke(Result.success(Unit))
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })

        alphaAnimator.start()
    }

    companion object {
        // Ratio of the spotlight circle radius to the background image height
        const val circleWeight: Float = 19f / 1080f

        private const val imageCircleDiameter: Float = 38f // 38px if used image for 1920x1080 resolution

        private const val imageWidth: Float = 1920f // 1920px if used image for 1920x1080 resolution
        private const val imageHeight: Float = 1080f //  1080px if used image for 1920x1080 resolution

        // Dimensions of image of background (depends on files in res - change if you change resources)
        const val imageRatio: Float = imageWidth / imageHeight

        /**
         * Shared duration for the scale, fade-in and fade-out animators, converted with toMillis.
         */
        private val focusAnimationDuration: Double = 0.3

        /**
         * Starting scale for both axes when a spotlight appears.
         */
        private val spotlightAnimationRadiusFactor = 1.2f
    }
}
