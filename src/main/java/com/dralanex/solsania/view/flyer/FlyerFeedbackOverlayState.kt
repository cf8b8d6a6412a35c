/*
 * Creates small coloured circle views that mark whether each interaction matched, and tracks them
 * by task id. addOverlay builds a view, stores it in the map and emits it on a shared flow for a
 * collector to attach to a parent. removeOverlays detaches and forgets views whose right edge lies
 * past an x-position. hasOverlay only checks the map keys. The map is plain mutable state and has
 * no locking.
 */
package com.dralanex.solsania.view.flyer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.convertDpToPx
import com.dralanex.solsania.extension.resolveThemeColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FlyerFeedbackOverlayState(
    private val flyerScaleFactor: Float,
    private val context: Context,
    private val scope: CoroutineScope,
) : FlyerFeedbackOverlayStateWriterType, FlyerFeedbackOverlayStateReaderType {

    private val tabletDiameter = context.convertDpToPx(11f)
    private val phoneDiameter = context.convertDpToPx(8f)

    private val phoneY = context.convertDpToPx(5f)
    private val tabletY = context.convertDpToPx(8f)

    /**
     * With no replay or buffer, a view emitted while nothing collects is dropped, and emit
     * suspends until active collectors take it.
     */
    private val overlayViewFlow = MutableSharedFlow<View>()
    override val overlayViewStream: Flow<View>
        get() = overlayViewFlow.asSharedFlow()

    private var overlays = mutableMapOf<String, View>()

    private fun feedbackDrawable(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        return drawable
    }

    override fun addOverlay(xPos: Float, id: String, isMatch: Boolean) {
        val color = if (isMatch) {
            context.resolveThemeColor(R.attr.trainerFeedbackPositive)
        } else {
            context.resolveThemeColor(R.attr.trainerFeedbackNegative)
        }

        val drawable = feedbackDrawable(color)

        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        val diameter = if (isTablet) tabletDiameter else phoneDiameter
        val diameterInt = diameter.toInt()

        val newView = View(context)
        // Centres the circle on the scaled x. For example, xPos 100, scale 2 and diameter 22 give
        // 200 - 11 = 189. The half diameter uses integer division, so a diameter of 21 subtracts
        // 10.
        newView.x = (xPos * flyerScaleFactor - diameterInt / 2).toInt().toFloat()
        newView.y = if (isTablet) tabletY else phoneY
        newView.layoutParams = ViewGroup.LayoutParams(diameterInt, diameterInt)
        newView.background = drawable
        // An id that is already present has its map entry replaced by the new view.
        overlays[id] = newView

        // Emitting can suspend, so it is launched in the scope because addOverlay is not a suspend
        // function.
        scope.launch {
            overlayViewFlow.emit(newView)
        }
    }

    override fun hasOverlay(id: String): Boolean {
        return overlays.keys.contains(id)
    }

    override fun removeOverlays(xPos: Float) {
        // The filter copies the matches into a new map, so entries can be removed from overlays
        // without changing the map being iterated. A view not yet laid out has width 0, so only
        // its x is compared.
        val overlaysToRemove = overlays.filter { (_, view) ->
            view.x + view.width > xPos
        }
        for ((id, view) in overlaysToRemove) {
            // A view that was never attached has no parent and is only dropped from the map.
            val group = view.parent as ViewGroup?
            group?.removeView(view)
            overlays.remove(id)
        }
    }
}
