/*
 * Groups two observable float states with a pair of Dp drift targets.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

internal class PebbleMotion(
        val rotation: State<Float>,
        val drift: State<Float>,
        val driftTarget: Pair<Dp, Dp>
)
