/*
 * Each presenting surface is a constant bundling three fixed values: which dismiss button renders
 * and the page keys for the streak tracker and the smart-button tracker, so a new surface must
 * supply all three.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.tracking.StreakTrackingEvents
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker

/**
 * Which surface is presenting the streak screen — decides the dismiss mode and the
 * tracking parameters.
 */
enum class StreakPresentation(
    val dismissMode: StreakDismissMode,
    val trackingPage: StreakTrackingEvents.Page,
    val smartButtonPage: SmartButtonPressTracker.Page,
) {
    /**
     * Opened from home: close button plus overview tracking pages.
     */
    OverviewFromHome(
        dismissMode = StreakDismissMode.CloseButton,
        trackingPage = StreakTrackingEvents.Page.Overview,
        smartButtonPage = SmartButtonPressTracker.Page.STREAK_OVERVIEW,
    ),
    /**
     * Popup surface: continue call-to-action plus popup tracking pages.
     */
    PostLessonPopup(
        dismissMode = StreakDismissMode.ContinueCta,
        trackingPage = StreakTrackingEvents.Page.Popup,
        smartButtonPage = SmartButtonPressTracker.Page.STREAK_POPUP,
    ),
}
