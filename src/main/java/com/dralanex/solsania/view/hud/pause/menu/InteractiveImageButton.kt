/*
 * An image button that gets press-fade feedback from a ButtonFeedbackAnimator attached at
 * construction, and exposes highlight so callers can hold the pressed look without a touch.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class InteractiveImageButton
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatImageButton(context, attrs, defStyleAttr) {
        private val animator = ButtonFeedbackAnimator(this)

        fun highlight(highlight: Boolean) {
            animator.highlight(highlight)
        }
    }
