/*
 * Abstract FrameLayout base giving the animator a show and hide contract, independent of how a
 * hint view looks.
 */
package com.dralanex.solsania.view.hud.noaudioinput

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class NoAudioInputViewType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun show()

    abstract fun hide()
}
