/*
 * Builds linear, ring and ring-overlay progress styles from a theme. Every variant draws its
 * progress in feedbackProgressCompletion. Plain rings put their track on backgroundPagePrimary,
 * while overlays use secondary10 for the track and backgroundPagePrimary as the background behind
 * it.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Both plain rings keep a size-to-stroke ratio of ten to one (60/6 and 120/12). Each overlay sets
 * its track inset equal to its stroke width (2/2 and 3/3). Only the linear bar takes its corner
 * radius from the theme.
 */
object DSProgressIndicatorStyles {

    /**
     * Standard Linear Progress Bar
     */
    fun linear(theme: DSTheme) = DSLinearProgressStyle(
        trackColor = theme.colors.feedbackProgressBg,
        progressColor = theme.colors.feedbackProgressCompletion,
        height = 8.dp,
        cornerRadius = theme.radius.progressBar
    )

    /**
     * Ring Progress Indicator - Medium Size
     */
    fun ringM(theme: DSTheme) = DSRingProgressStyle(
        trackColor = theme.colors.backgroundPagePrimary,
        progressColor = theme.colors.feedbackProgressCompletion,
        size = 60.dp,
        strokeWidth = 6.dp
    )

    /**
     * Ring Progress Indicator - Large Size
     */
    fun ringL(theme: DSTheme) = DSRingProgressStyle(
        trackColor = theme.colors.backgroundPagePrimary,
        progressColor = theme.colors.feedbackProgressCompletion,
        size = 120.dp,
        strokeWidth = 12.dp
    )

    /**
     * Ring Overlay (Medium)
     */
    fun ringOverlayM(theme: DSTheme) = DSRingOverlayProgressStyle(
        trackColor = theme.colors.secondary10,
        progressColor = theme.colors.feedbackProgressCompletion,
        size = 18.dp,
        strokeWidth = 2.dp,
        backgroundColor = theme.colors.backgroundPagePrimary,
        trackInset = 2.dp
    )

    /**
     * Ring Overlay (Large)
     */
    fun ringOverlayL(theme: DSTheme) = DSRingOverlayProgressStyle(
        trackColor = theme.colors.secondary10,
        progressColor = theme.colors.feedbackProgressCompletion,
        size = 26.dp,
        strokeWidth = 3.dp,
        backgroundColor = theme.colors.backgroundPagePrimary,
        trackInset = 3.dp
    )
}
