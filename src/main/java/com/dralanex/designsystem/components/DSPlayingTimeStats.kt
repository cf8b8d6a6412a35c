/*
 * Renders a full-width rounded card with a period label over a row that pairs a playing-time value
 * with a centered headline and optional subtext. Theme extension properties hand out the style
 * sets, and the public composable draws the card container before passing the style on to two
 * private composables, one for the time value and one for the message. Every color, text style,
 * gap and padding comes from that single style object. The previews render the same sample content
 * under the default theme and under SmpTheme.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds the M style set from this theme each time the property is read.
 */
val DSTheme.playingTimeStatsM: DSPlayingTimeStatsStyle
    get() = DSPlayingTimeStatsStyles.M(this)

val DSTheme.playingTimeStatsL: DSPlayingTimeStatsStyle
    get() = DSPlayingTimeStatsStyles.L(this)

/**
 * Wraps the theme in a provider; the card's default style is read from its default property.
 */
val DSTheme.playingTimeStats: DSPlayingTimeStatsStyleProvider
    get() = DSPlayingTimeStatsStyleProvider(this)

@Composable
fun DSPlayingTimeStats(
    periodLabel: String,
    playingTimeInMinutes: Number,
    hourUnitLabel: String,
    minuteUnitLabel: String,
    headline: String,
    subtext: String?,
    modifier: Modifier = Modifier,
    style: DSPlayingTimeStatsStyle = LocalDSTheme.current.playingTimeStats.default,
    testId: String? = null,
) {
    // Clip comes before background so the fill gets the rounded corners, and padding comes after
    // background so the colored area includes the padding.
    Box(
        modifier = modifier
            .testIdContainer(testId)
            .fillMaxWidth()
            .dsElevation(style.elevation, style.cornerRadius)
            .clip(RoundedCornerShape(style.cornerRadius))
            .background(color = style.colors.background)
            .padding(horizontal = style.paddingHorizontal, vertical = style.paddingVertical),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DSText(
                text = periodLabel,
                style = style.periodStyle,
                color = style.colors.periodLabel,
                textAlign = TextAlign.Left,
                maxLines = 1,
                minLines = 1
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The value and the message sit side by side and are centered vertically against
                // each other within this row.
                PlayingTimeStatValue(
                    playingTimeInMinutes = playingTimeInMinutes,
                    hourUnitLabel = hourUnitLabel,
                    minuteUnitLabel = minuteUnitLabel,
                    style = style
                )

                // The full horizontal gap separates the value from the message; the value itself
                // uses only a quarter of it between hours and minutes.
                Spacer(modifier = Modifier.width(style.horizontalGap))

                PlayingTimeStatMessage(
                    headline = headline,
                    subtext = subtext,
                    style = style
                )
            }
        }
    }
}

@Composable
private fun PlayingTimeStatValue(
    playingTimeInMinutes: Number,
    hourUnitLabel: String,
    minuteUnitLabel: String,
    style: DSPlayingTimeStatsStyle,
    modifier: Modifier = Modifier,
) {
    // Converting to Long drops any fractional part, so 67.9 is treated as 67 minutes.
    val minutes = playingTimeInMinutes.toLong()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Zero or negative time shows a single underscore in place of any number or unit.
        if (minutes <= 0L) {
            DSText(
                text = "_",
                modifier = Modifier.alignByBaseline(),
                color = style.colors.value,
                style = style.valueStyle
            )
        } else {
            // Splits the total into whole hours and leftover minutes; for example, 67 gives 1 hour
            // and 7 minutes, shown as "1 h 7 min".
            val totalMinutes = minutes
            val hours = totalMinutes / 60
            val remainderMinutes = totalMinutes % 60

            // Hours are omitted when below one, so 45 minutes shows as "45 min" with no hour part.
            if (hours > 0) {
                DSText(
                    text = hours.toString(),
                    modifier = Modifier.alignByBaseline(),
                    color = style.colors.value,
                    style = style.valueStyle
                )
                DSText(
                    text = hourUnitLabel,
                    modifier = Modifier.alignByBaseline(),
                    color = style.colors.unit,
                    style = style.unitStyle
                )
            }

            // Minutes are omitted when they divide evenly into hours, so 120 shows only "2 h".
            if (remainderMinutes > 0) {
                // The small spacer is added only when both hours and minutes are shown, so a lone
                // minutes value has no leading gap.
                if (hours > 0) {
                    Spacer(modifier = Modifier.width(style.horizontalGap / 4))
                }
                DSText(
                    text = remainderMinutes.toString(),
                    modifier = Modifier.alignByBaseline(),
                    color = style.colors.value,
                    style = style.valueStyle
                )
                DSText(
                    text = minuteUnitLabel,
                    modifier = Modifier.alignByBaseline(),
                    color = style.colors.unit,
                    style = style.unitStyle
                )
            }
        }
    }
}

@Composable
private fun PlayingTimeStatMessage(
    headline: String,
    subtext: String?,
    style: DSPlayingTimeStatsStyle,
    modifier: Modifier = Modifier,
) {
    // spacedBy puts the vertical gap only between children, so no gap is added when the subtext is
    // absent.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(style.verticalGap),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DSText(
            text = headline,
            color = style.colors.headline,
            textAlign = TextAlign.Center,
            style = style.headlineStyle
        )
        // A null subtext leaves only the headline in the column.
        subtext?.let {
            DSText(
                text = it,
                color = style.colors.subtext,
                textAlign = TextAlign.Center,
                style = style.subtextStyle
            )
        }
    }
}

@Composable
private fun DSPlayingTimeStatsPreviewContent() {
    // Reads the theme supplied by the surrounding preview wrapper, so the same content follows
    // whichever theme is in effect.
    val theme = LocalDSTheme.current
    // 67 minutes exercises the case where both the hour and the minute parts are shown.
    DSPlayingTimeStats(
        periodLabel = "THIS WEEK",
        playingTimeInMinutes = 67,
        hourUnitLabel = "h",
        minuteUnitLabel = "min",
        headline = "Headline goes here 🧡",
        subtext = "Supporting subtext goes here",
        style = theme.playingTimeStats.M,
    )
}

@Composable
private fun DSPlayingTimeStatsDralanexPreview() {
    DesignSystemPreview {
        DSPlayingTimeStatsPreviewContent()
    }
}

@Composable
private fun DSPlayingTimeStatsSmpPreview() {
    // Uses SmpTheme instead of the default theme so the card can be compared across the two
    // themes.
    DesignSystemPreview(
        theme = SmpTheme
    ) {
        DSPlayingTimeStatsPreviewContent()
    }
}
