/*
 * Module-internal factory that builds a BarsScene for a given parent ViewGroup.
 */
package com.dralanex.solsania.view.bars

import android.view.ViewGroup

internal interface BarsViewFactory {
    fun createBarsScene(parent: ViewGroup): BarsScene
}
