/*
 * Bundles design-system component styles, scroll padding and an image size for the course overview
 * at three size steps. Each companion factory reads the matching entries from the given DSTheme
 * and pairs them with a fixed image size, so a caller picks one factory for its layout size and
 * passes the result down.
 */
package com.dralanex.home.view.lessonList

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSHeroHeaderContentStyle
import com.dralanex.designsystem.components.DSHeroHeaderStyle
import com.dralanex.designsystem.components.DSLessonCardStyle
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.components.lessonCard
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Course overview layout styles for the m, l and xl sizes.
 */
data class CourseOverviewStyle(
    val heroHeader: DSHeroHeaderStyle,
    val heroHeaderContent: DSHeroHeaderContentStyle,
    val lessonCard: DSLessonCardStyle,
    val scrollContentPadding: Dp,
    val imageSize: DpSize,
) {
    /**
     * Each call builds a new style from the theme passed in, so the result follows whichever theme
     * is active rather than a cached copy.
     */
    companion object {
        /**
         * Pairs the m header styles with the small lesson card and s24 spacing.
         */
        fun m(theme: DSTheme) =
            CourseOverviewStyle(
                heroHeader = theme.heroHeader.m,
                heroHeaderContent = theme.headerContent.m,
                lessonCard = theme.lessonCard.s,
                scrollContentPadding = theme.spacing.s24,
                imageSize = DpSize(width = 303.dp, height = 110.dp),
            )

        /**
         * Shares s64 padding with xl, so l and xl differ only in header, card and image size.
         */
        fun l(theme: DSTheme) =
            CourseOverviewStyle(
                heroHeader = theme.heroHeader.l,
                heroHeaderContent = theme.headerContent.l,
                lessonCard = theme.lessonCard.l,
                scrollContentPadding = theme.spacing.s64,
                imageSize = DpSize(width = 385.dp, height = 140.dp),
            )

        /**
         * Image sizes keep about a 2.75:1 ratio across all three sizes: 606/220, 385/140 and
         * 303/110 each come to about 2.75.
         */
        fun xl(theme: DSTheme) =
            CourseOverviewStyle(
                heroHeader = theme.heroHeader.xl,
                heroHeaderContent = theme.headerContent.xl,
                lessonCard = theme.lessonCard.xl,
                scrollContentPadding = theme.spacing.s64,
                imageSize = DpSize(width = 606.dp, height = 220.dp),
            )
    }
}
