/*
 * Groups Compose TextStyle values for four screen-size tiers (large tablet, tablet, large mobile,
 * mobile), each with title, paragraph and button variants, plus one link style shared by all
 * tiers. Every property is a required constructor parameter with no default, so whoever builds an
 * instance must supply all of them. Being a data class, it gets value equality and copy(), so one
 * style can be swapped without rebuilding the rest. The tiers do not hold the same set of names:
 * only large tablet has ParagraphXSmall, and tablet has no TitleSMedium. Code that picks a style
 * by tier cannot assume that a name found in one tier exists in another.
 */
package com.dralanex.home.theme

import androidx.compose.ui.text.TextStyle

/**
 * Uses of this class are flagged as deprecated with a pointer to TextConfig, but it still compiles
 * and behaves as a plain value holder.
 */
@Deprecated("Use TextConfig")
data class BreakpointsCustomTypography(
    // LARGE TABLET
    val largeTabletTitleLarge: TextStyle,
    val largeTabletTitleMedium: TextStyle,
    val largeTabletTitleSmall: TextStyle,
    val largeTabletTitleXSmall: TextStyle,

    val largeTabletParagraphLarge: TextStyle,
    val largeTabletParagraphMedium: TextStyle,
    val largeTabletParagraphMediumBold: TextStyle,
    val largeTabletParagraphSMedium: TextStyle,
    val largeTabletParagraphSmall: TextStyle,
    val largeTabletParagraphSmallBold: TextStyle,
    val largeTabletParagraphXSmall: TextStyle,

    val largeTabletButtonLarge: TextStyle,
    val largeTabletButtonMedium: TextStyle,
    val largeTabletButtonSmall: TextStyle,

    // TABLET
    val tabletTitleLarge: TextStyle,
    val tabletTitleMedium: TextStyle,
    val tabletTitleSmall: TextStyle,
    val tabletTitleXSmall: TextStyle,

    val tabletParagraphLarge: TextStyle,
    val tabletParagraphMedium: TextStyle,
    val tabletParagraphMediumBold: TextStyle,
    val tabletParagraphSMedium: TextStyle,
    val tabletParagraphSmall: TextStyle,
    val tabletParagraphSmallBold: TextStyle,

    val tabletButtonLarge: TextStyle,
    val tabletButtonMedium: TextStyle,
    val tabletButtonSmall: TextStyle,

    // Large Mobile
    val largeMobileTitleLarge: TextStyle,
    val largeMobileTitleMedium: TextStyle,
    val largeMobileTitleSMedium: TextStyle,
    val largeMobileTitleSmall: TextStyle,
    val largeMobileTitleXSmall: TextStyle,

    val largeMobileParagraphLarge: TextStyle,
    val largeMobileParagraphMediumBold: TextStyle,
    val largeMobileParagraphMedium: TextStyle,
    val largeMobileParagraphSmall: TextStyle,
    val largeMobileParagraphSmallBold: TextStyle,

    val largeMobileButtonLarge: TextStyle,
    val largeMobileButtonMedium: TextStyle,
    val largeMobileButtonSmall: TextStyle,

    // Mobile
    val mobileTitleLarge: TextStyle,
    val mobileTitleMedium: TextStyle,
    val mobileTitleSMedium: TextStyle,
    val mobileTitleSmall: TextStyle,
    val mobileTitleXSmall: TextStyle,

    val mobileParagraphLarge: TextStyle,
    val mobileParagraphMedium: TextStyle,
    val mobileParagraphMediumBold: TextStyle,
    val mobileParagraphSMedium: TextStyle,
    val mobileParagraphSmall: TextStyle,

    val mobileButtonLarge: TextStyle,
    val mobileButtonMedium: TextStyle,
    val mobileButtonSmall: TextStyle,

    val link: TextStyle,
)
