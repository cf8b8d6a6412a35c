/*
 * Renders one streak-calendar day as a rounded badge with a small bar under it, and picks the look
 * from a sealed state. DSStreakDay reads the current theme, turns the requested size into a style,
 * and chooses a badge composable by state. IconBadge and InactiveBadge build the same sized,
 * clipped, filled box, but one holds an icon and the other a day number. The indicator is emitted
 * for every state, and the state's current-day flag sets its visibility. Previews lay out every
 * state in each size under two themes.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_streak_day_frozen
import com.dralanex.designsystem.resources.icon_streak_day_lit
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.theme.toComposeTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

import org.jetbrains.compose.resources.DrawableResource

/**
 * Visual circle streak state.
 */
public sealed interface DSStreakDayState {

    /** A streak-lit day. [isCurrentDay] shows the indicator under the badge. */
    public data class Active(val isCurrentDay: Boolean = false) : DSStreakDayState

    /** A freeze-saved day. */
    public data object Frozen : DSStreakDayState

    /** An unlit day showing its number. [isCurrentDay] uses the current-day background for the badge. */
    public data class Inactive(
        val dayNumber: Int,
        val isCurrentDay: Boolean = false,
    ) : DSStreakDayState
}

/**
 * In each branch the smart cast makes isCurrentDay resolve to the data class member, because
 * members win over extensions, so the getter does not call itself.
 */
private val DSStreakDayState.isCurrentDay: Boolean
    get() = when (this) {
        is DSStreakDayState.Active -> isCurrentDay
        is DSStreakDayState.Inactive -> isCurrentDay
        // Frozen carries no current-day flag, so a frozen day never shows the indicator.
        DSStreakDayState.Frozen -> false
    }

/** Access to the streak-day slice. */
public val DSTheme.streakDay: DSStreakDayStyleProvider
    get() = DSStreakDayStyleProvider(this)

/**
 * A streak-calendar day-circle.
 *
 * One component with several states, switched by [state]. Every color comes from the theme,
 * so the component is theme-aware automatically.
 */
@Composable
public fun DSStreakDay(
    state: DSStreakDayState,
    size: DSStreakDaySize,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    val theme = LocalDSTheme.current
    // The when has no else branch, so it compiles only while these three branches cover every
    // DSStreakDaySize value.
    val sizes = when (size) {
        DSStreakDaySize.M -> theme.streakDay.m
        DSStreakDaySize.L -> theme.streakDay.l
        DSStreakDaySize.XL -> theme.streakDay.xl
    }

    // The indicator is always laid out, so this spacing is reserved under the badge even when the
    // indicator is hidden.
    Column(
        modifier = modifier.testIdContainer(testId),
        verticalArrangement = Arrangement.spacedBy(sizes.currentDayIndicatorSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // For Active, isCurrentDay does not change the badge. It only affects the indicator below.
        when (state) {
            is DSStreakDayState.Active -> IconBadge(
                icon = DSRes.drawable.icon_streak_day_lit,
                background = sizes.activeCircleBackground,
                style = sizes,
            )
            is DSStreakDayState.Frozen -> IconBadge(
                icon = DSRes.drawable.icon_streak_day_frozen,
                background = sizes.frozenCircleBackground,
                style = sizes,
            )
            is DSStreakDayState.Inactive -> InactiveBadge(
                dayNumber = state.dayNumber,
                background =
                    if (state.isCurrentDay) {
                        // For example, Inactive(7, isCurrentDay = true) gets this background and a
                        // visible indicator, while Inactive(30) falls to the plain background with
                        // a transparent indicator.
                        sizes.currentDayInactiveCircleBackground
                    } else {
                        sizes.inactiveCircleBackground
                    },
                style = sizes,
            )
        }

        // Visibility is the only thing that depends on state here. Size and color come from the
        // style, so every state reserves the same height.
        CurrentDayIndicator(
            visible = state.isCurrentDay,
            style = sizes.currentDayIndicator,
            radius = sizes.radius,
        )
    }
}

@Composable
private fun IconBadge(icon: DrawableResource, background: Color, style: DSStreakDayStyle) {
    // Clip runs before background, so the fill takes the rounded shape with radius from the same
    // style.
    Box(
        modifier = Modifier
            .size(style.circleSize)
            .clip(RoundedCornerShape(style.radius))
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        // The icon uses its own flameIconSize inside the circleSize box and is centered by
        // contentAlignment.
        DSIcon(
            icon = icon,
            contentDescription = null,
            modifier = Modifier.size(style.flameIconSize),
        )
    }
}

@Composable
private fun InactiveBadge(dayNumber: Int, background: Color, style: DSStreakDayStyle) {
    Box(
        modifier = Modifier
            .size(style.circleSize)
            .clip(RoundedCornerShape(style.radius))
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        // The number is rendered with toString and is not clamped or padded, so 7 shows as "7" and
        // 30 as "30".
        Text(
            text = dayNumber.toString(),
            color = style.inactiveNumberColor,
            style = style.numberTextStyle.toComposeTextStyle(),
        )
    }
}

@Composable
private fun CurrentDayIndicator(
    visible: Boolean,
    style: DSStreakDayIndicatorStyle,
    radius: Dp,
) {
    // Width, height and color come from the indicator style, but the corner radius is the badge
    // radius passed in by the caller.
    Box(
        modifier = Modifier
            .size(style.width, style.height)
            // Always laid out so the column never jumps — alpha decides visibility.
            .alpha(if (visible) 1f else 0f)
            .clip(RoundedCornerShape(radius))
            .background(style.color),
    )
}

@Preview
@Composable
public fun DSStreakDayActiveMPreview() {
    DesignSystemPreview { DSStreakDayPreviewContent() }
}

@Preview
@Composable
public fun DSStreakDayActiveMSmpPreview() {
    // The same content as the preview above, rendered under SmpTheme so both themes can be
    // compared.
    DesignSystemPreview(theme = SmpTheme) { DSStreakDayPreviewContent() }
}

@Composable
internal fun DSStreakDayPreviewContent() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // spacedBy also applies around each Spacer, so adjacent columns sit 12 + 8 + 12 = 32dp
        // apart.
        DSStreakDayPreviewColumn(size = DSStreakDaySize.M)
        Spacer(Modifier.width(8.dp))
        DSStreakDayPreviewColumn(size = DSStreakDaySize.L)
        Spacer(Modifier.width(8.dp))
        DSStreakDayPreviewColumn(size = DSStreakDaySize.XL)
    }
}

@Composable
private fun DSStreakDayPreviewColumn(size: DSStreakDaySize) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The five calls cover each state, with and without the current-day flag where the state
        // has one.
        DSStreakDay(DSStreakDayState.Active(isCurrentDay = true), size)
        DSStreakDay(DSStreakDayState.Active(), size)
        DSStreakDay(DSStreakDayState.Frozen, size)
        DSStreakDay(DSStreakDayState.Inactive(dayNumber = 7, isCurrentDay = true), size)
        DSStreakDay(DSStreakDayState.Inactive(dayNumber = 30), size)
    }
}
