/*
 * Declares the fade, shadow and visibility operations a player host view must offer.
 * VideoExoPlayerFactory adds player views into it and turns the shadow on for resource videos.
 */
package com.dralanex.solsania.view.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A class that hides the actual implementation of the [FrameLayout]
 */
abstract class VideoViewType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun playIntroAnimation()

    abstract fun playOutroAnimation(completionHandler: () -> Unit)

    abstract fun setShadow(isVisible: Boolean)

    abstract fun setVisibility(visible: Boolean)
}
