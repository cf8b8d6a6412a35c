/*
 * Supplies the assessment screen's text sizes, widths, paddings and icon sizes, each picked
 * between a large-screen value and a regular one. Every getter is @Composable because it reads the
 * isTablet boolean resource from the current context through isTablet(). These values can
 * therefore be read only during composition, and they follow whichever resource configuration
 * supplies that boolean.
 */
package com.dralanex.solsania.view.assessment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.solsania.R

object Config {
    val titleTextSize: TextUnit
        @Composable get() = if (isTablet()) {
            36.sp
        } else {
            28.sp
        }

    val titleWidth: Dp
        @Composable get() = if (isTablet()) {
            700.dp
        } else {
            500.dp
        }

    /**
     * The subtitle is kept narrower than the title on both screen kinds: 685 against 700 dp, and
     * 430 against 500 dp.
     */
    val subtitleWidth: Dp
        @Composable get() = if (isTablet()) {
            685.dp
        } else {
            430.dp
        }

    val titlePadding: PaddingValues
        @Composable get() = if (isTablet()) {
            PaddingValues(bottom = 30.dp)
        } else {
            PaddingValues(bottom = 10.dp)
        }

    val subtitlePadding: PaddingValues
        @Composable get() = if (isTablet()) {
            PaddingValues(bottom = 40.dp)
        } else {
            PaddingValues(bottom = 10.dp)
        }

    val reactionTextSize: TextUnit
        @Composable get() = if (isTablet()) {
            23.sp
        } else {
            18.sp
        }

    /**
     * Width comes first, then height: 135 by 185 dp on tablets and 96 by 130 dp otherwise, about
     * 1.4 times larger on tablets.
     */
    val reactionsIconSize: DpSize
        @Composable get() = if (isTablet()) {
            DpSize(135.dp, 185.dp)
        } else {
            DpSize(96.dp, 130.dp)
        }

    val iconPadding: PaddingValues
        @Composable get() = if (isTablet()) {
            PaddingValues(top = 35.dp, bottom = 35.dp)
        } else {
            PaddingValues(top = 15.dp, bottom = 15.dp)
        }

    val orangeAreaSize: DpSize
        @Composable get() = if (isTablet()) {
            DpSize(260.dp, 68.dp)
        } else {
            DpSize(184.dp, 53.dp)
        }

    /**
     * Only start and bottom are set, so top and end stay at zero in both branches.
     */
    val contentPadding: PaddingValues
        @Composable get() = if (isTablet()) {
            PaddingValues(start = 97.dp, bottom = 231.dp)
        } else {
            PaddingValues(start = 55.dp, bottom = 39.dp)
        }
}

/** The large-screen switch, read from the `isTablet` resource like the trainer's other layouts. */
@Composable
private fun isTablet(): Boolean = LocalContext.current.resources.getBoolean(R.bool.isTablet)
