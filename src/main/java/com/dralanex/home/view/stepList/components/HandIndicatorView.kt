/*
 * Draws a left and a right hand icon side by side and tints each one with the active or inactive
 * color, depending on which hands the HandInfo selects. The icons share the row's height and are
 * separated by handsSpacing.
 */
package com.dralanex.home.view.stepList.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp

import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.entity.HandInfo
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.hand_left
import com.dralanex.home.shared.resources.hand_right

@Composable
internal fun HandIndicatorView(
    modifier: Modifier,
    handInfo: HandInfo?,
    handsSpacing: Dp,
    activeColor: Color,
    inactiveColor: Color,
) {
    // BOTH makes both icons active, LEFT or RIGHT makes only one active, and a null handInfo
    // leaves both inactive.
    val isLeftActive = handInfo == HandInfo.BOTH || handInfo == HandInfo.LEFT
    val isRightActive = handInfo == HandInfo.BOTH || handInfo == HandInfo.RIGHT

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(handsSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each icon fills the row's height, so the height the caller's modifier gives the row sets
        // the icon size.
        HomeSVGView(
            modifier =
                Modifier
                    .fillMaxHeight(),
            colorFilter =
                ColorFilter.tint(
                    if (isLeftActive) {
                        activeColor
                    } else {
                        inactiveColor
                    },
                ),
            svg = HomeRes.drawable.hand_left,
        )
        // This icon mirrors the left one but follows isRightActive, so for HandInfo.LEFT it gets
        // inactiveColor.
        HomeSVGView(
            modifier =
                Modifier
                    .fillMaxHeight(),
            colorFilter =
                ColorFilter.tint(
                    if (isRightActive) {
                        activeColor
                    } else {
                        inactiveColor
                    },
                ),
            svg = HomeRes.drawable.hand_right,
        )
    }
}
