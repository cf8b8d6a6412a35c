/*
 * Abstract FrameLayout base for the repetition indicator, so the animator depends only on text,
 * show and hide operations rather than a concrete view.
 */
package com.dralanex.solsania.view.hud.repetition.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class TaskRepetitionViewType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun setTaskRepetitionText(text: String, animated: Boolean)

    abstract fun show()

    abstract fun hide()
}
