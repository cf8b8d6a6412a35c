/*
 * Sizing table for the slider, picking page padding, picture padding and continue-button size from
 * a tablet or landscape flag.
 */
package component.subscription.views.benefit.slider.model

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object Config {
    /**
     * PaddingValues arguments run start, top, end, bottom, so a tablet landscape page gets 123dp
     * start and 88dp top.
     */
    fun pagePaddingLandscape(isTablet: Boolean) =
        if (isTablet) PaddingValues(123.dp, 88.dp, 32.dp, 32.dp) else
            PaddingValues(46.dp, 17.dp, 20.dp, 20.dp)

    fun pagePaddingPortrait(isTablet: Boolean) =
        if (isTablet) PaddingValues(100.dp, 88.dp, 100.dp, 32.dp)
        else PaddingValues(31.dp, 66.dp, 24.dp, 35.dp)

    fun pagePicturePaddingLandscape(isTablet: Boolean) =
        if (isTablet) PaddingValues(0.dp, 110.dp, 0.dp, 220.dp) else
            PaddingValues(0.dp, 17.dp, 0.dp, 80.dp)

    /**
     * Phone portrait pictures get no padding on any side.
     */
    fun pagePicturePaddingPortrait(isTablet: Boolean) =
        if (isTablet) PaddingValues(0.dp, 20.dp, 0.dp, 20.dp)
        else PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)

    /**
     * Only the width changes with orientation, 200dp in landscape against 300dp in portrait; the
     * height stays 53dp.
     */
    fun continueButtonSize(isLandscape: Boolean) =
        if (isLandscape) DpSize(
            width = 200.dp,
            height = 53.dp
        ) else DpSize(
            width = 300.dp,
            height = 53.dp
        )
}
