/*
 * A full-size linear layout that holds flyer views. It accepts only the SVG kind of flyer object
 * and fades all of its children out before removing them.
 */
package com.dralanex.solsania.view.flyer.svg

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.view.flyer.FlyerObject
import com.dralanex.solsania.view.flyer.FlyerScene

class SvgFlyerScene @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FlyerScene {

    override fun addFlyingObject(flyingObject: FlyerObject) {
        // Any other FlyerObject type is rejected with a plain Throwable instead of being added, so
        // callers must pass SvgFlyerObject instances.
        if (flyingObject !is SvgFlyerObject) throw Throwable("Wrong flyer object in flyer scene")
        addView(flyingObject)
    }

    override fun removeAllFlyingObjects() {
        // Fade every child out and remove it once its animation has ended
        for (child in children) {
            val anim = ObjectAnimator.ofFloat(child, TextView.ALPHA, 1f, 0f)
            anim.duration = AppConfig.FlyerConfig.animationDuration.toMillis()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Removal waits for the end callback, so each child stays attached while it fades
                // for the 0.4 duration converted by toMillis. This also means children remain in
                // the layout after this method returns.
                override fun onAnimationEnd(animation: Animator) = removeView(child)
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.start()
        }
    }

}
