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
     * Builds the small size bundle (`176/200`).
     */
    fun s(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        width = 176.dp,
        height = 200.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        shadowElevation = theme.effects.elevationCardSurface3,
        shadowOffsetY = theme.effects.elevation0,
        thumbnailHeight = 70.dp,
        paddingStart = theme.spacing.s12,
        paddingEnd = theme.spacing.s12,
        gapTitleBatch = theme.spacing.s2,
        gapMetaProgress = theme.spacing.s8,
        titleStyle = theme.typography.label3XS,
        batchStyle = theme.typography.title2XS,
        progressBarHeight = 4.dp,
        progressBarRadius = theme.radius.progressBar,
        cta = theme.button.primarySmall,
        ctaHeight = 28.dp,
        ctaMinWidth = 18.dp,
        completedIcon = theme.completedIconS,
        infoButtonInset = 7.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the medium size bundle (`224/250`).
     */
    fun m(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        width = 224.dp,
        height = 250.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        shadowElevation = theme.effects.elevationCardSurface3,
        shadowOffsetY = theme.effects.elevation0,
        thumbnailHeight = 104.dp,
        paddingStart = theme.spacing.s12,
        paddingEnd = theme.spacing.s12,
        gapTitleBatch = theme.spacing.s2,
        gapMetaProgress = theme.spacing.s8,
        titleStyle = theme.typography.label2XS,
        batchStyle = theme.typography.titleXS,
        progressBarHeight = 6.dp,
        progressBarRadius = theme.radius.progressBar,
        cta = theme.button.primarySmall,
        ctaHeight = 28.dp,
        ctaMinWidth = 28.dp,
        completedIcon = theme.completedIconS,
        infoButtonInset = 7.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the large size bundle (`350/380`).
     */
    fun l(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        width = 350.dp,
        height = 380.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        shadowElevation = theme.effects.elevationCardSurface3,
        shadowOffsetY = theme.effects.elevation0,
        thumbnailHeight = 150.dp,
        paddingStart = theme.spacing.s24,
        paddingEnd = theme.spacing.s24,
        gapTitleBatch = theme.spacing.s4,
        gapMetaProgress = theme.spacing.s16,
        titleStyle = theme.typography.titleM,
        batchStyle = theme.typography.titleL,
        progressBarHeight = 8.dp,
        progressBarRadius = theme.radius.progressBar,
        cta = theme.button.primaryMedium,
        ctaHeight = 56.dp,
        ctaMinWidth = 44.dp,
        completedIcon = theme.completedIconS.copy(size = 40.dp),
        infoButtonInset = 14.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Builds the extra-large size bundle (`420/460`).
     */
    fun xl(theme: DSTheme): DSLessonCardStyle = DSLessonCardStyle(
        width = 420.dp,
        height = 460.dp,
        cornerRadius = theme.radius.cardSurface,
        borderWidth = theme.effects.cardSurfaceBorderWidth,
        shadowElevation = theme.effects.elevationCardSurface3,
        shadowOffsetY = theme.effects.elevation0,
        thumbnailHeight = 188.dp,
        paddingStart = theme.spacing.s24,
        paddingEnd = theme.spacing.s24,
        gapTitleBatch = theme.spacing.s4,
        gapMetaProgress = theme.spacing.s16,
        titleStyle = theme.typography.titleL,
        batchStyle = theme.typography.titleXL,
        progressBarHeight = 8.dp,
        progressBarRadius = theme.radius.progressBar,
        cta = theme.button.primaryMedium,
        ctaHeight = 72.dp,
        ctaMinWidth = 44.dp,
        completedIcon = theme.completedIconS.copy(size = 40.dp),
        infoButtonInset = 18.dp,
        colors = theme.lessonCardColors,
    )

    /**
     * Shared color mapping used by every size factory, so a change here affects the small, medium,
     * large and extra-large cards alike, while the sizes differ only in dimensions, spacing,
     * typography and CTA tokens. It is a getter with no backing field, so each factory call reads
     * the current colors from the supplied theme and builds a new DSLessonCardColors. Colors
     * therefore follow whichever theme instance is passed in and are never cached across themes.
     * It is private to this object, so the role-to-token assignment, such as tertiary text for the
     * subtitle and secondary text for progress text, can only be changed here. The progress bar
     * has separate track colors for the to-do and done states but only a done fill color. Any
     * other fill color must come from elsewhere in the card's styling.
     */
    private val DSTheme.lessonCardColors: DSLessonCardColors
        get() = DSLessonCardColors(
            background = colors.backgroundSurfaceCard,
            backgroundPressed = colors.backgroundSurfaceCardPressed,
            border = colors.borderSurfaceCard,
            subtitle = colors.textTertiary,
            progressText = colors.textSecondary,
            progressTrackTodo = colors.disabledDark80,
            progressTrackDone = colors.feedbackProgressBg,
            progressFillDone = colors.feedbackProgressCompletion,
            premiumBadge = colors.premiumPremiumColor,
        )
}
