/*
 * Draws the header of a song filter selector: a title row with a tappable close icon, then a
 * subtitle row that can append a current-level label. Every padding, size and text style comes
 * from config, so the layout holds no numbers of its own. The caller's modifier is applied first,
 * then safe-drawing insets for the top and horizontal sides, then the config paddings. No state is
 * kept; a tap on the icon only calls onCloseButtonClicked.
 */
package com.dralanex.home.view.songs.component.filters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.shared.ui.viewmodel.songs.config.SongFilterSelectorHeaderViewConfig
import com.dralanex.home.theme.customTypography

@Composable
fun SongFilterSelectorHeaderView(
    modifier: Modifier,
    headerTitle: String,
    headerSubTitle: String,
    backButtonTestId: String,
    onCloseButtonClicked: () -> Unit,
    config: SongFilterSelectorHeaderViewConfig,
    headerCurrentLevel: String? = null,
    currentLevelText: String? = null,
) {
    // End padding is zero here, so right-side spacing comes from the title row's
    // closeIconEndPadding and the subtitle Box's end padding. For example, with
    // headerHorizontalPadding 16 and closeIconEndPadding 8, the title starts 16dp from the left
    // edge and the icon ends 8dp from the right edge, with insets added on both sides.
    Column(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal))
            .fillMaxWidth()
            .padding(
                start = config.headerHorizontalPadding.dp,
                end = 0.dp,
                top = config.headerTopPadding.dp,
                bottom = config.headerBottomPadding.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .padding(end = config.closeIconEndPadding.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title all the width left after the fixed-size icon, so the
            // title is centered in that space and not across the full header.
            Text(
                text = headerTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                textAlign = TextAlign.Center,
                style = customTypography(config.headerTitleStyle),
            )

            // The icon is square at closeIconSize, and backButtonTestId tags it so UI tests can
            // find it.
            HomeSVGView(
                modifier = Modifier
                    .size(config.closeIconSize.dp)
                    .clickable { onCloseButtonClicked() }
                    .testId(backButtonTestId),
                svg = R.drawable.cross_icon,
            )
        }

        // In a Column only the Spacer's height has an effect, so this value sets the vertical gap
        // between the title row and the subtitle row.
        Spacer(modifier = Modifier.size(config.headerTitleAndSubTitlePadding.dp))

        // This end padding uses the same value as the Column's start padding, because the Column
        // itself adds none on the right.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(end = config.headerHorizontalPadding.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // alignByBaseline lines up the subtitle and the level label on their first text
                // baseline, even when their styles use different font sizes.
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .alignByBaseline(), // Align text to its baseline
                    text = headerSubTitle,
                    textAlign = TextAlign.Center,
                    style = customTypography(config.headerSubtitleStyle),
                )

                // The level label appears only when both values are non-null; if either is null,
                // only the subtitle is shown. headerCurrentLevel is the shown text, in
                // headerCurrentLevelStyle.
                if (headerCurrentLevel != null && currentLevelText != null) {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .alignByBaseline(), // Align text to its baseline
                        text = headerCurrentLevel,
                        textAlign = TextAlign.Center,
                        style = customTypography(config.headerCurrentLevelStyle),
                    )
                }
            }
        }
    }
}
