/*
 * A reusable draw lambda that fills one circle in the dark blue-grey color.
 */
package component.subscription.views.benefit.slider

import androidx.compose.ui.graphics.drawscope.DrawScope
import component.subscription.resources.Colors

internal object TabIndicatorCircle : (DrawScope) -> Unit {
    /**
     * drawCircle's defaults center the circle, with radius half the smaller side.
     */
    override fun invoke(drawScope: DrawScope) = drawScope.drawCircle(
        color = Colors.darkBlueGrey
    )
}
