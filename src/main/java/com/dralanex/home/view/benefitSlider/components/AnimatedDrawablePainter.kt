/*
 * Lets Compose draw an Android Drawable and keep it animating. The drawable's callback turns each
 * self-invalidation into a bump of a snapshot counter that onDraw reads, which makes Compose draw
 * again. Scheduled frames go through a main-thread Handler. The callback is attached in
 * onRemembered and detached in onForgotten or onAbandoned, so the painter has to be remembered in
 * composition for the animation to run.
 */
package com.dralanex.home.view.benefitSlider.components

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.roundToInt

/**
 * Draws an Android drawable, redrawing whenever it invalidates itself, so an animated drawable
 * (an animated image) plays in Compose. The drawable's callback is set only while remembered.
 */
internal class AnimatedDrawablePainter(private val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * Snapshot state whose value only matters because onDraw reads it; each increment invalidates
     * the draw.
     */
    private var frame by mutableIntStateOf(0)
    /**
     * Drawable scheduling expects its runnables to run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            // Called by the drawable for each new frame; the bump makes Compose redraw the
            // painter.
            frame++
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            // The drawable's when is an uptimeMillis time, the same time base postAtTime uses, so
            // the frame runs at the time the drawable asked for.
            handler.postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            // Removes a frame the drawable no longer wants, for example when it stops.
            handler.removeCallbacks(what)
        }
    }

    /**
     * A drawable with no intrinsic size reports a non-positive width or height; Unspecified then
     * lets layout decide the size.
     */
    override val intrinsicSize: Size
        get() = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }

    override fun DrawScope.onDraw() {
        // Reading the frame counter makes every invalidation draw again.
        frame
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }

    override fun onRemembered() {
        // Until this runs, invalidations go nowhere and the drawable shows a still frame.
        drawable.callback = callback
    }

    override fun onForgotten() {
        // Detaching stops the drawable from reaching this painter after it leaves composition.
        drawable.callback = null
    }

    /**
     * Handles a remember that never completed the same way as a forget.
     */
    override fun onAbandoned() = onForgotten()
}
