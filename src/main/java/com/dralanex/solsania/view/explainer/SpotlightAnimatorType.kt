package com.dralanex.solsania.view.explainer

import com.dralanex.solsania.model.Point

/**
 * Each method reports through completion once its animation ends.
 */
interface SpotlightAnimatorType {
    /**
     * Draw an image of circle spotlight on a [point] of screen with radius of [circleRadius] circle. Should work with
     * overlapping UI,
     *
     * @param point - points of where the spotlight should be
     * @param circleRadius - radius of circle on which to spotlight
     * @param completion - called after performing the spotlight adding. Should check if completed without error
     */
    fun addSpotlight(point: Point, circleRadius: Float, completion: (Result<Unit>) -> Unit)

    /**
     * Remove spotlight added with [addSpotlight]
     *
     * @param completion - called after performing the removing. Should check if completed without error
     *
     * @see addSpotlight
     */
    fun remove(completion: (Result<Unit>) -> Unit)
}
