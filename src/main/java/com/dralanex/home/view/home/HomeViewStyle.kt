/*
 * Holds the spacing values, text styles, text color and design-system button and
 * progress-indicator styles for the home view in one immutable value.
 */
package com.dralanex.home.view.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSProgressIndicatorStyle
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * The next button has two styles, plain and highlighted, sharing one leading padding. As a data
 * class it gets structural equality and copy(), so a variant can replace one value and keep the
 * rest.
 */
data class HomeViewStyle(
    val contentLeadingPadding: Dp,
    val contentVerticalPadding: Dp,
    val topBarBottomPadding: Dp,
    val lessonsBottomPadding: Dp,
    val contentTrailingPadding: Dp,
    val recentSongsTitleBottomPadding: Dp,
    val recentSongsBottomPadding: Dp,

    val textGroupWidth: Dp,
    val cardGroupSpacing: Dp,
    val textGroupSpacing: Dp,

    val currentCourseLabelStyle: DSTextStyle,
    val headlineStyle: DSTextStyle,
    val descriptionStyle: DSTextStyle,
    val sectionTitleStyle: DSTextStyle,
    val textColor: Color,

    val progressRingLeadPadding: Dp,
    val progressRingStyle: DSProgressIndicatorStyle,
    val premiumButtonStyle: DSButtonStyle,

    val nextButtonStyle: DSButtonStyle,
    val highlightedNextButtonStyle: DSButtonStyle,
    val nextButtonLeadingPadding: Dp,

    val activityButtonStyle: DSButtonStyle,
    val activityBottomPadding: Dp,

    val streakButtonStyle: DSButtonStyle,
)
