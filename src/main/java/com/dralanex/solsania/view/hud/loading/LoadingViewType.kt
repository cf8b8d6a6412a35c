/*
 * An abstract FrameLayout base for the loading overlay that lets callers show it or hide it with a
 * fade duration they choose.
 */
package com.dralanex.solsania.view.hud.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class LoadingViewType
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        abstract fun show()

        abstract fun hide(animationDuration: Long)
    }
