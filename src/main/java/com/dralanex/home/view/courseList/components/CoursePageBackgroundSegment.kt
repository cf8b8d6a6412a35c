/*
 * Draws one background segment: it picks one of the course overview SVG drawables by index, scales
 * it to a given width and tints it with one colour. Non-negative indices cycle through the first
 * 17 drawables. The 18th is reached only through the else branch. The image is centred in a Box
 * and may extend past the space the parent offers.
 */
package com.dralanex.home.view.courseList.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_1
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_2
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_3
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_4
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_5
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_6
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_7
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_8
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_9
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_10
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_11
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_12
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_13
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_14
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_15
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_16
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_17
import com.dralanex.home.shared.resources.card_bg_courseoverview_visual_18

/**
 * segmentWidth sets the drawn width, color tints the whole image and assetIndex selects the
 * drawable. Any Int is accepted.
 */
@Composable
fun CoursePageBackgroundSegment(segmentWidth: Dp, color: Color, assetIndex: Int) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Kotlin's % keeps the sign of the dividend. Non-negative indices therefore map to 1..17
        // and wrap: 20 gives 3+1 = 4, and 17 gives 0+1 = 1. Negative ones give -15..1: -1 gives 0
        // and -3 gives -2, which both fall to the else branch, while -17 gives 1.
        val drawable = when (((assetIndex % 17) + 1)) {
            1 -> HomeRes.drawable.card_bg_courseoverview_visual_1
            2 -> HomeRes.drawable.card_bg_courseoverview_visual_2
            3 -> HomeRes.drawable.card_bg_courseoverview_visual_3
            4 -> HomeRes.drawable.card_bg_courseoverview_visual_4
            5 -> HomeRes.drawable.card_bg_courseoverview_visual_5
            6 -> HomeRes.drawable.card_bg_courseoverview_visual_6
            7 -> HomeRes.drawable.card_bg_courseoverview_visual_7
            8 -> HomeRes.drawable.card_bg_courseoverview_visual_8
            9 -> HomeRes.drawable.card_bg_courseoverview_visual_9
            10 -> HomeRes.drawable.card_bg_courseoverview_visual_10
            11 -> HomeRes.drawable.card_bg_courseoverview_visual_11
            12 -> HomeRes.drawable.card_bg_courseoverview_visual_12
            13 -> HomeRes.drawable.card_bg_courseoverview_visual_13
            14 -> HomeRes.drawable.card_bg_courseoverview_visual_14
            15 -> HomeRes.drawable.card_bg_courseoverview_visual_15
            16 -> HomeRes.drawable.card_bg_courseoverview_visual_16
            17 -> HomeRes.drawable.card_bg_courseoverview_visual_17
            else -> HomeRes.drawable.card_bg_courseoverview_visual_18
        }
        // Unbounded wrapContentSize lets the image measure outside the parent's constraints before
        // width pins it to segmentWidth. With FillWidth the image is scaled to that width, keeping
        // its aspect ratio, so its height follows the asset and can overflow the centred Box.
        HomeSVGView(
            modifier = Modifier.wrapContentSize(align = Alignment.Center, unbounded = true).width(
                segmentWidth
            ),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(color),
            svg = drawable,
        )
    }
}
