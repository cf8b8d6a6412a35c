/*
 * Declares the contract for a pause-menu switch view: a FrameLayout that exposes its on state, its
 * track view, title visibility and thumb drawables, all left to subclasses.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * JvmOverloads generates the three standard View constructors, which lets subclasses be inflated
 * from XML.
 */
abstract class PauseMenuLabeledSwitchType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract var isOn: Boolean

    abstract val track: View

    abstract fun isTitleVisible(isVisible: Boolean)

    abstract fun set(on: Boolean, silent: Boolean)

    abstract fun setThumbResources(enabledDrawableRes: Int, disabledDrawableRes: Int)
}
