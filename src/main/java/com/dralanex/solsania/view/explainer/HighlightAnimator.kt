/*
 * Highlights an object by looking up its Rect and placing a spotlight of fixed radius at the
 * rectangle's center. Removal goes straight to the spotlight, and lookup exceptions reach
 * completion as Result.failure.
 */
package com.dralanex.solsania.view.explainer

import com.dralanex.solsania.model.Point
import com.dralanex.solsania.model.Rect

class HighlightAnimator(
    private val positionProvider: ObjectPositionProvider,
    private val spotlight: SpotlightAnimatorType,
    private val spotlightRadius: Float
) : HighlightAnimatorType {

    override fun highlightObject(id: String, completion: (Result<Unit>) -> Unit) {
        try {
            val rect: Rect = positionProvider.coordinatesOfObject(id)
            spotlight.addSpotlight(Point(rect.midX, rect.midY), spotlightRadius, completion)
        } catch (e: Exception) {
            completion.invoke(Result.failure(e))
        }
    }

    override fun removeHighlight(completion: (Result<Unit>) -> Unit) {
        spotlight.remove(completion)
    }
}
