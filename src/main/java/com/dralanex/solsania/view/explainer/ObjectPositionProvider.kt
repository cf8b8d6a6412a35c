package com.dralanex.solsania.view.explainer

import com.dralanex.solsania.model.Rect

/**
 * Callers in this package turn exceptions from this lookup into Result.failure.
 */
interface ObjectPositionProvider {
    /**
     * Get coordinates of view with specified [id]
     *
     * @param id - id of view to get position
     */
    fun coordinatesOfObject(id: String): Rect
}
