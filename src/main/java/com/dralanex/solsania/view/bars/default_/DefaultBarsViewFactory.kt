/*
 * Creates the default bars scene sized to the parent's measured dimensions, loading the emitter
 * drawable from resources, then replaces all of the parent's children with the new view.
 */
package com.dralanex.solsania.view.bars.default_

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.model.Size
import com.dralanex.solsania.view.bars.BarsScene
import com.dralanex.solsania.view.bars.BarsViewFactory

class DefaultBarsViewFactory(val context: Context) : BarsViewFactory {

    override fun createBarsScene(parent: ViewGroup): BarsScene {
        val emitterImage =
            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_emitter, context.theme)!!
        val barsSceneView =
            BarsSceneView(
                Size(parent.measuredWidth.toDouble(), parent.measuredHeight.toDouble()),
                emitterImage,
                parent.context,
            )

        // Clears existing content so the new scene is the parent's only child.
        parent.removeAllViews()
        parent.addView(barsSceneView)

        return barsSceneView
    }
}
