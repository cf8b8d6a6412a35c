/*
 * Gives the slug of the shown achievement, or null unless the popup is Ready with a current
 * achievement.
 */
package com.dralanex.home.shared.features.achievement.tracking

import com.dralanex.home.shared.features.achievement.AchievementPopupViewState

internal val AchievementPopupViewState.currentSlug
    get() = (this as? AchievementPopupViewState.Ready)?.current?.slug
