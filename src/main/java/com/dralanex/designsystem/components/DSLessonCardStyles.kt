package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Size-specific style bundles for lesson cards.
 *
 * Each factory returns a fully-resolved [DSLessonCardStyle] for the requested size. All token
 * values are read from the supplied [theme] via the standard [DSTheme] accessors.
 */
object DSLessonCardStyles {

    /**
     * Builds the small size bundle (height 200).
     */
    fun s(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        minHeight = 200.dp,
        maxHeight = 200.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 70.dp,
        contentPaddingH = theme.spacing.s12,
        contentPaddingB = theme.spacing.s12,
        textGap = theme.spacing.s2,
        statesGap = theme.spacing.s8,
        lessonNumberStyle = theme.typography.label3XS,
        lessonTitleStyle = theme.typography.title2XS,
        progressBarHeight = 4.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primarySmall,
        buttonHeight = 28.dp,
        premiumIconSize = 18.dp,
        completedIconStyle = theme.completedIconS,
        bumpSize = 7.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the medium size bundle (height 250).
     */
    fun m(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        minHeight = 250.dp,
        maxHeight = 250.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 104.dp,
        contentPaddingH = theme.spacing.s12,
        contentPaddingB = theme.spacing.s12,
        textGap = theme.spacing.s2,
        statesGap = theme.spacing.s8,
        lessonNumberStyle = theme.typography.label2XS,
        lessonTitleStyle = theme.typography.titleXS,
        progressBarHeight = 6.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primarySmall,
        buttonHeight = 28.dp,
        premiumIconSize = 28.dp,
        completedIconStyle = theme.completedIconS,
        bumpSize = 7.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the large size bundle (height 380).
     */
    fun l(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        minHeight = 380.dp,
        maxHeight = 380.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 150.dp,
        contentPaddingH = theme.spacing.s24,
        contentPaddingB = theme.spacing.s24,
        textGap = theme.spacing.s4,
        statesGap = theme.spacing.s16,
        lessonNumberStyle = theme.typography.titleM,
        lessonTitleStyle = theme.typography.titleL,
        progressBarHeight = 8.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primaryMedium,
        buttonHeight = 56.dp,
        premiumIconSize = 44.dp,
        completedIconStyle = theme.completedIconS.copy(size = 40.dp),
        bumpSize = 14.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the extra-large size bundle (height 460).
     */
    fun xl(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        minHeight = 460.dp,
        maxHeight = 460.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        elevation = theme.effects.elevationCardSurface3,
        pressedElevation = theme.effects.elevation0,
        imageHeight = 188.dp,
        contentPaddingH = theme.spacing.s24,
        contentPaddingB = theme.spacing.s24,
        textGap = theme.spacing.s4,
        statesGap = theme.spacing.s16,
        lessonNumberStyle = theme.typography.titleL,
        lessonTitleStyle = theme.typography.titleXL,
        progressBarHeight = 8.dp,
        progressBarCornerRadius = theme.radius.progressBar,
        buttonStyle = theme.button.primaryMedium,
        buttonHeight = 72.dp,
        premiumIconSize = 44.dp,
        completedIconStyle = theme.completedIconS.copy(size = 40.dp),
        bumpSize = 18.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Shared color mapping used by every size factory, so a change here affects the small, medium,
     * large and extra-large cards alike, while the sizes differ only in dimensions, spacing,
     * typography and CTA tokens. It is a getter with no backing field, so each factory call reads
     * the current colors from the supplied theme and builds a new DSLessonCardColors. Colors
     * therefore follow whichever theme instance is passed in and are never cached across themes.
     * It is private to this object, so the role-to-token assignment, such as tertiary text for the
     * lesson number and secondary text for the lesson title, can only be changed here.
     */
    private val DSTheme.lessonCardColors: DSLessonCardColors
        get() = DSLessonCardColors(
            cardBackground = colors.backgroundSurfaceCard,
            cardBackgroundPressed = colors.backgroundSurfaceCardPressed,
            cardBorder = colors.borderSurfaceCard,
            lessonNumberColor = colors.textTertiary,
            lessonTitleColor = colors.textSecondary,
            disabledTextColor = colors.disabledDark80,
            progressTrack = colors.feedbackProgressBg,
            progressFill = colors.feedbackProgressCompletion,
            premiumIconColor = colors.premiumPremiumColor,
        )
}
