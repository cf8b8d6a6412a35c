/*
 * Contract for something that accepts an overlay view together with a duration.
 */
package com.dralanex.solsania.view.flyer.svg

import android.view.View

interface FlyerOverlayPresenter {
    fun addOverlay(view: View, duration: Double)
}
