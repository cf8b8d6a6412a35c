/*
 * Stacks a given number of horizontal divider lines in a column. The lines are spaced apart and
 * centred both ways. Nothing is drawn unless the visibility flag is true.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.material.Divider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun HomeLaneView(
    modifier: Modifier = Modifier,
    levelLanesSpacing: Dp = 0.dp,
    isLevelLaneVisible: Boolean? = true,
    laneColor: Color,
    laneThickness: Dp,
    countOfLanes: Int
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(levelLanesSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The flag is nullable, and null hides the lines just as false does.
        if (isLevelLaneVisible == true)
            // A countOfLanes of zero or below adds no lines and leaves an empty column.
            repeat(
                times = countOfLanes
            ) {
                Divider(
                    color = laneColor,
                    thickness = laneThickness
                )

            }
    }
}

@Preview
@Composable
private fun HomeLanePreview() {
    // The preview shows two green 1.dp lines spaced 16.dp apart.
    HomeLaneView(
        levelLanesSpacing = 16.dp,
        laneColor = Color.Green,
        laneThickness = 1.dp,
        countOfLanes = 2
    )
}
