package com.dralanex.solsania.view.flyer

/**
 * A flyer scene should represent a single decoration (including flyer) container onto a common player view.
 */
interface FlyerScene {
    /**
     * FlyerViewFactoriesDelegate.create adds each new animator's flying object to its factory's
     * scene.
     */
    fun addFlyingObject(flyingObject: FlyerObject)
    fun removeAllFlyingObjects()
}
