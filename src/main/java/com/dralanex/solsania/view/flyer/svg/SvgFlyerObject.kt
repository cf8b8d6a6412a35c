/*
 * Shows an SVG image as a horizontally sliding strip and keeps its extra layers in step with it.
 * The SVG is rendered once, with an optional CSS override, into a PictureDrawable. It sits in
 * contentContainer, which sits inside a clipping container. Drag, momentum and the two chained
 * move-to animations all move contentContainer.x and then call updateSignature. That call
 * re-places the loop overlay and either pins the frozen signature copy at the left edge or lets it
 * follow the image. The class also maps SVG element ids to view coordinates, runs focus animations
 * and manages a loop overlay with dim panels and touch hit tests.
 */
package com.dralanex.solsania.view.flyer.svg

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.ObjectPositionProviderException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import com.dralanex.solsania.extension.resolveThemeColor
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.model.playlist.item.SignatureConfig
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.explainer.FocusObjectAnimationAndPositionProvider
import com.dralanex.solsania.view.flyer.FlyerMoveToAnimation
import com.dralanex.solsania.view.flyer.FlyerObject
import com.dralanex.solsania.view.flyer.FlyerOverlayState
import com.dralanex.solsania.view.flyer.FlyerOverlayViewHandler
import com.dralanex.solsania.view.flyer.FlyerOverlayViewType
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SvgElementBounds

import kotlin.math.absoluteValue
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * startX defaults to the defaultStartX sentinel, which selects the padded layout in init instead
 * of the right-edge start.
 */
class SvgFlyerObject(
    size: Size,
    private val svg: SVG,
    private var overlay: FlyerOverlayViewType? = null,
    scale: Double,
    context: Context,
    startX: Double = defaultStartX,
    private val signatureConfig: SignatureConfig? = null,
    private val cssOverride: String = "",
) : FrameLayout(context), FlyerObject,
    FocusObjectAnimationAndPositionProvider,
    FlyerOverlayPresenter {

    /**
     * Set by setupSVGView and used by updateOverlayState to turn overlay state units into pixels,
     * e.g. startX 100 at scale 2 gives 200 px.
     */
    private var imageScale = 1f
    private val image  = ImageView(context)
    /**
     * Added as a child only when signatureConfig is non-null, but the overlay code still sets its
     * foreground either way.
     */
    private var signatureView = FrameLayout(context)
    private val container = FrameLayout(context)
    /**
     * Each animator is kept so stopAllAnimations can cancel it; all three drive
     * contentContainer.x.
     */
    private var momentumAnimator: ObjectAnimator? = null
    private var catchupAnimator: ObjectAnimator? = null
    private var longTermAnimator: ObjectAnimator? = null

    /**
     * Holds the SVG image; views added here move together with it
     */
    private val contentContainer = FrameLayout(context).apply {
        setClipChildren(false)
    }

    /**
     * applyDragTranslation ignores input until beginDrag has set this.
     */
    private var beganDrag = false
    /**
     * contentContainer.x when the drag began; drag translations and the momentum target are both
     * offsets from it.
     */
    private var dragOriginX = 0f

    /**
     * Refreshed by the insets callback; updateSignature subtracts the left inset so the pinned
     * signature stops at the system bar instead of under it.
     */
    private var systemBarInsets = Insets.NONE

    private val svgDrawable: Drawable

    init {
        clipChildren = false

        // An empty cssOverride renders with default options.
        val svgImage = if (cssOverride.isNotEmpty()) {
            svg.renderToPicture(RenderOptions().css(cssOverride))
        } else {
            svg.renderToPicture()
        }
        svgDrawable = PictureDrawable(svgImage)
        image.setImageDrawable(svgDrawable)

        layoutParams = LayoutParams(size.width.toInt(), size.height.toInt())
        // With the default, the container starts at 1% of the width and the content at 0 inside
        // it, e.g. width 1000 gives container.x 10 and container width 990.
        if (startX == defaultStartX) {
            setupContainerView(size.width * leftPaddingFactor, size)
            setupSVGView(svgDrawable, scale, 0.0, size)
            setupSignatureView(svgDrawable, 0F, size)
        } else {
            // Here the content is shifted right by width minus startX inside a container at
            // startX, so it begins at this view's right edge, e.g. width 1000 and startX 300 give
            // container.x 300 and content x 700, absolute 1000.
            setupContainerView(startX, size)
            setupSVGView(svgDrawable, scale, size.width - startX, size)
            setupSignatureView(svgDrawable, (size.width - startX).toFloat(), size)
        }

        doOnApplyWindowInsets { view, insets ->
            systemBarInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Cancels animators that would otherwise keep writing positions to a detached view.
     */
    override fun onDetachedFromWindow() {
        stopAllAnimations()
        super.onDetachedFromWindow()
    }

    /**
     * Reads x before cancelling and writes it back: cancelling the momentum animator also runs its
     * onAnimationEnd, which calls completed with the position where motion stopped. The saved x
     * keeps contentContainer there, and the signature is re-synced to where motion stopped.
     */
    override fun stopAllAnimations() {
        val currentXPosition = contentContainer.x
        longTermAnimator?.cancel()
        catchupAnimator?.cancel()
        momentumAnimator?.cancel()
        contentContainer.x = currentXPosition
        updateSignature(contentContainer.x)
        catchupAnimator = null
        longTermAnimator = null
        momentumAnimator = null
    }

    override fun addMoveToAnimations(
        catchUpAnimation: FlyerMoveToAnimation,
        longTermAnimation: FlyerMoveToAnimation
    ) {
        SLog.i(TAG, "Did add move animation")
        // Targets are shifted by half the measured width (integer division), e.g. targetX 200 and
        // width 1000 give 700; endDragAnimation removes the same half when it reports back.
        val catchupTarget = catchUpAnimation.targetX + measuredWidth / 2
        val longTermTarget = longTermAnimation.targetX + measuredWidth / 2

        // The catch-up leg starts from wherever the content currently is.
        val catchupAnimator = ObjectAnimator.ofFloat(
            contentContainer,
            View.X,
            contentContainer.x,
            catchupTarget.toFloat()
        ).apply {
            duration = catchUpAnimation.duration.toMillis()
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateSignature(contentContainer.x)
            }
        }
        this.catchupAnimator = catchupAnimator

        // The long-term leg starts at catchupTarget rather than the current x, and its startDelay
        // equals the catch-up duration. Both legs are started together, and the delay makes them
        // run one after the other.
        val longTermAnimator = ObjectAnimator.ofFloat(
            contentContainer,
            View.X,
            catchupTarget.toFloat(),
            longTermTarget.toFloat()
        ).apply {
            duration = longTermAnimation.duration.toMillis()
            interpolator = LinearInterpolator()
            startDelay = catchUpAnimation.duration.toMillis()
            addUpdateListener {
                updateSignature(contentContainer.x)
            }
        }
        this.longTermAnimator = longTermAnimator

        catchupAnimator.start()
        longTermAnimator.start()
    }

    /**
     * Animations are stopped first so they don't write x while the finger moves the content.
     */
    override fun beginDrag() {
        stopAllAnimations()
        dragOriginX = contentContainer.x
        beganDrag = true
    }

    override fun applyDragTranslation(translationX: Float) {
        if (beganDrag.not()) {
            return
        }
        contentContainer.x = dragOriginX + translationX
        updateSignature(contentContainer.x)
    }

    /**
     * The target is capped at this view's width, e.g. dragOriginX 400, targetX 800 and width 1000
     * give 1000 rather than 1200.
     */
    override fun endDragAnimation(animDuration: Float, targetX: Float, completed: (Float) -> Unit) {
        momentumAnimator = null
        val target = min(dragOriginX + targetX, layoutParams.width.toFloat())
        // onAnimationEnd also runs after a cancel, so this flag makes it keep the current x
        // instead of jumping to the target.
        var cancelled = false
        val animator = ObjectAnimator.ofFloat(contentContainer, View.X, contentContainer.x, target).apply {
            duration = animDuration.toLong()
            interpolator = DecelerateInterpolator()
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val endX = if (cancelled) contentContainer.x else target
                        contentContainer.x = endX
                        // The reported position is the inverse of the half-width offset added in
                        // addMoveToAnimations.
                        completed(endX - measuredWidth / 2)
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }
            )
            addUpdateListener {
                updateSignature(contentContainer.x)
            }
        }
        momentumAnimator = animator
        animator.start()
    }

    override fun coordinatesOfObject(id: String): Rect {
        // The bounds are fractions of the image, so they are scaled by the image's measured size;
        // an unknown id throws ObjectPositionProviderException.
        val svgRect = SvgElementBounds.relativeBoundsById(svg, id)
            ?.let { Rect(it.left.toDouble(), it.top.toDouble(), it.width().toDouble(), it.height().toDouble()) }
            ?: throw ObjectPositionProviderException(svg.documentTitle, id)
        // Adds the offsets of image, contentContainer and container, e.g. fraction 0.25 of width
        // 800 with image.x 0, contentContainer.x 100 and container.x 10 gives 310.
        return Rect(
            x = svgRect.x * image.measuredWidth + image.x + (image.parent as FrameLayout).x + (image.parent.parent as FrameLayout).x,
            y = svgRect.y * image.measuredHeight + image.y + (image.parent as FrameLayout).y + (image.parent.parent as FrameLayout).y,
            width = svgRect.width * image.measuredWidth,
            height = svgRect.height * image.measuredHeight,
        )
    }

    override fun focusObjectAnimation(coordinates: Rect, duration: Double): ObjectAnimator {
        // Moves the image so the object's midX lands at the container's centre, e.g. image.x 0,
        // midX 310 and container width 990 give 185.
        val translationX = image.x - coordinates.midX + (image.parent.parent as FrameLayout).measuredWidth / 2
        return ObjectAnimator.ofFloat(image, View.X, image.x, translationX.toFloat()).apply {
            setDuration(duration.toMillis())
            interpolator = LinearInterpolator()
        }
    }

    /**
     * handleRects[0] is the left handle and [1] the right; only the x range is tested, not y.
     */
    override fun isTouchWithinOverlayHandleArea(touch: Point): FlyerOverlayViewHandler {
        if (overlay == null) {
            return FlyerOverlayViewHandler.disable
        }
        if(indexOfChild(overlay) == -1) {
            return FlyerOverlayViewHandler.disable
        }
        if (containsTouch(overlay!!.handleRects[0]!!.x, overlay!!.handleRects[0]!!.width, touch.x)) {
            return FlyerOverlayViewHandler.left
        } else if (containsTouch(overlay!!.handleRects[1]!!.x, overlay!!.handleRects[1]!!.width, touch.x)) {
            return FlyerOverlayViewHandler.right
        }
        return FlyerOverlayViewHandler.disable
    }

    /**
     * The same calculation as focusObjectAnimation, applied at once without animating.
     */
    override fun focusObject(coordinates: Rect) {
        val translationX = image.x - coordinates.midX + (image.parent.parent as FrameLayout).measuredWidth / 2
        image.x = translationX.toFloat()
    }

    /**
     * The flyer background color with dimAlpha applied, shared by both dim panels and the
     * signature foreground.
     */
    private val loopDimColor =
        ColorUtils.setAlphaComponent(
            context.resolveThemeColor(R.attr.trainerFlyerBackground),
            (255 * AppConfig.FlyerOverlay.dimAlpha).roundToInt()
        )
    private val leftDimView = View(context).apply {
        setBackgroundColor(loopDimColor)
    }
    private val rightDimView = View(context).apply {
        setBackgroundColor(loopDimColor)
    }
    /**
     * Width of the scene from the constructor size, used to stretch the left dim panel beyond the
     * content's start.
     */
    private val sceneWidthPx = size.width.toInt()
    /**
     * The loop start in content pixels; positionOverlay adds the container offsets to it.
     */
    private var overlayStartPx = 0

    override fun updateOverlayState(state: FlyerOverlayState) {
        if (overlay == null) {
            SLog.e(TAG, "No overlay provided")
            return
        }
        val loopStartPx = (state.startX * imageScale).toInt()
        val loopWidthPx = (state.width * imageScale).toInt()
        val containerH = contentContainer.layoutParams.height
        overlayStartPx = loopStartPx
        // The overlay spans the loop width and the content's full height.
        overlay!!.layoutParams = LayoutParams(loopWidthPx, containerH)
        if (state.dimOutside) {
            showDimPanels(loopStartPx, loopWidthPx, containerH)
        } else {
            contentContainer.removeView(leftDimView)
            contentContainer.removeView(rightDimView)
            signatureView.foreground = null
        }
        // The overlay is a child of this view, not of contentContainer, so it does not move with
        // the content by itself. positionOverlay, which updateSignature calls on every move, keeps
        // it aligned.
        if (indexOfChild(overlay) == -1) addView(overlay)
        positionOverlay()
        overlay!!.showHandles(state.showHandles)
        overlay!!.showCloseButton(state.showCloseButton)
    }

    private fun showDimPanels(loopStartPx: Int, loopWidthPx: Int, containerH: Int) {
        val leftDim = leftDimView
        val rightDim = rightDimView

        // A negative start margin of one scene width extends the panel left of the content's
        // start, e.g. loopStart 200 and scene 1000 give width 1200 spanning -1000 to 200. This
        // keeps the area dimmed when the content slides right.
        leftDim.layoutParams = LayoutParams(
            maxOf(loopStartPx, 0) + sceneWidthPx, containerH
        ).apply { marginStart = -sceneWidthPx }

        // The right panel runs from the loop's end to the content's end and shrinks to 0 when the
        // loop reaches past it.
        val rightStart = loopStartPx + loopWidthPx
        val rightW = maxOf(
            contentContainer.layoutParams.width - rightStart, 0
        )
        rightDim.layoutParams = LayoutParams(rightW, containerH).apply {
            marginStart = rightStart
        }
        // The frozen signature is dimmed too, since it lies above the content.
        signatureView.foreground = ColorDrawable(loopDimColor)
        // Both panels are added and removed together, so checking the left one is enough.
        if (leftDim.parent == null) {
            contentContainer.addView(leftDim)
            contentContainer.addView(rightDim)
        }
    }

    private fun positionOverlay() {
        val ov = overlay ?: return
        if (indexOfChild(ov) == -1) return
        ov.x = container.x + contentContainer.x + overlayStartPx.toFloat()
        ov.y = 0f
    }

    /**
     * Removes the overlay, both dim panels and the signature dim in one step.
     */
    override fun hideOverlay() {
        removeView(overlay)
        contentContainer.removeView(leftDimView)
        contentContainer.removeView(rightDimView)
        signatureView.foreground = null
    }

    /**
     * Unlike the handle test, the close button is tested on both axes.
     */
    override fun shouldTouchCloseOverlay(touch: Point): Boolean {
        if (overlay == null) {
            return false
        }
        if(indexOfChild(overlay) == -1) {
            return false
        }
        return containsTouch(overlay!!.closeButtonRect.x, overlay!!.closeButtonRect.width, touch.x) &&
                containsTouch(overlay!!.closeButtonRect.y, overlay!!.closeButtonRect.height, touch.y)

    }

    override fun highlightHandles(state: FlyerOverlayViewHandler) {
        overlay?.highlightHandles(
            right = state.right,
            left = state.left
        )
    }

    override fun highlightCloseButton(highlight: Boolean) {
        overlay?.highlightCloseButton(highlight)
    }

    // region Control overlay

    override fun addOverlay(view: View, duration: Double) {
        // The view starts transparent at 1% scale and grows to full size and opacity over the
        // duration. It lives in contentContainer, so it scrolls with the image.
        view.alpha = 0f
        view.scaleX = 0.01f
        view.scaleY = 0.01f
        contentContainer.addView(view)
        ObjectAnimator.ofFloat(view, SCALE_X, view.scaleX, 1f).apply {
            setDuration(duration.toMillis())
        }.start()
        ObjectAnimator.ofFloat(view, SCALE_Y, view.scaleY, 1f).apply {
            setDuration(duration.toMillis())
        }.start()
        ObjectAnimator.ofFloat(view, ALPHA, view.alpha, 1f).apply {
            setDuration(duration.toMillis())
        }.start()
    }

    // endregion

    // region Setup

    private fun setupContainerView(startingX: Double, size: Size) {
        // Must run before setupSVGView, which reads container.layoutParams.
        container.x = startingX.toFloat()
        container.y = 0f
        container.layoutParams = LayoutParams(
            (size.width - startingX).toInt(),
            size.height.toInt()
        )
        addView(container)
    }

    private fun setupSVGView(svgImage: Drawable, scale: Double, startingX: Double, size: Size) {
        imageScale = scale.toFloat()
        // The image is sized to the drawable's intrinsic size times scale.
        image.layoutParams = LayoutParams(
            (svgImage.intrinsicWidth * scale).toInt(),
            (svgImage.intrinsicHeight * scale).toInt()
        )
        image.x = 0f
        // Centred vertically by half the height difference, taken as an absolute value.
        image.y = ((size.height - image.layoutParams.height).absoluteValue / 2).toFloat()

        contentContainer.x = startingX.toFloat()
        contentContainer.y = 0f
        // At least as wide as the container, so the right dim panel can reach the container's edge
        // even when the scaled image is narrower.
        contentContainer.layoutParams = LayoutParams(
            maxOf(
                (svgImage.intrinsicWidth * scale).toInt(),
                container.layoutParams.width
            ),
            container.layoutParams.height
        )
        contentContainer.addView(image)

        container.addView(contentContainer)
    }

    /**
     * A second copy of the same drawable, shown only when a signatureConfig exists.
     */
    private fun setupSignatureView(svgImage: Drawable, startingX: Float, size: Size) {
        if (signatureConfig == null) {
            return
        }
        val signatureImage = ImageView(context).apply {
            x = 0f
            y = ((size.height - image.layoutParams.height).absoluteValue / 2).toFloat()
            // Shares the image's layoutParams, so both copies have the same size and vertical
            // offset.
            layoutParams = image.layoutParams
            setImageDrawable(svgImage)
        }

        val trainerFlyerBg = context.resolveThemeColor(R.attr.trainerFlyerBackground)

        signatureView.setBackgroundColor(trainerFlyerBg)

        updateSignature(startingX)
        signatureView.y = 0f
        // Only freezeUntil pixels wide and clipped to its bounds, so just that leftmost strip of
        // the copy is visible.
        signatureView.layoutParams = ViewGroup.LayoutParams(
            signatureConfig.freezeUntil.toInt(),
            container.layoutParams.height
        )
        signatureView.outlineProvider = ViewOutlineProvider.BOUNDS
        signatureView.clipToOutline = true
        signatureView.addView(signatureImage)

        addView(signatureView)
    }

    /**
     * Once the freezeFrom point of the content would pass the left inset, the signature is pinned
     * with that point at the inset; otherwise it moves with the content. For example, container.x
     * 10, content x -200, freezeFrom 100 and inset 0 give -90, which is not above 0, so
     * signatureView.x becomes -100.
     */
    private fun updateSignature(contentContainerX: Float) {
        // Runs before the null check so the overlay follows the content even without a signature.
        positionOverlay()
        if (signatureConfig == null) return
        val containerStart = container.x + contentContainerX + signatureConfig.freezeFrom - systemBarInsets.left
        if (containerStart <= Insets.NONE.left) {
            val newXPosition = -signatureConfig.freezeFrom.toFloat() + systemBarInsets.left
            signatureView.x = newXPosition
            return
        }
        val newXPosition = contentContainerX + container.x
        signatureView.x = newXPosition
    }

    // endregion

    // region Private

    private fun containsTouch(min: Double, length: Double, touch: Double): Boolean {
        // Both bounds are strict, so a touch exactly on an edge counts as outside.
        return min < touch && touch < min + length
    }

    companion object {
        private const val leftPaddingFactor = 0.01f

        /**
         * Negative so it cannot be confused with a real start position; compared exactly in init.
         */
        private const val defaultStartX = -1.0
    }

    // endregion
}
