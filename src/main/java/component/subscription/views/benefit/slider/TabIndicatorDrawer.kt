/*
 * Paints a darkBlueGrey40 circle with drawCircle's default radius and center, which fill the draw
 * area.
 */
package component.subscription.views.benefit.slider

import androidx.compose.ui.graphics.drawscope.DrawScope
import component.subscription.resources.Colors

internal object TabIndicatorDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawCircle(color = Colors.darkBlueGrey40)
    }
}
