/*
 * Picks the animation the router plays for a navigation target from the user interaction that
 * produced it. Tab-level and root-level changes are resolved separately. Each matches the target's
 * sourceInteraction against UserInteraction subtypes and falls back to an instant switch when
 * nothing matches. Screens that slide up into view are dismissed by sliding down.
 */
package com.dralanex.home.shared.ui.router.transition

import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.UserInteraction

/**
 * Only switches between root tabs crossfade; a target from any other source changes tabs with zero
 * duration.
 */
internal fun NavTarget.getTabTransition(): RouterTransition = when (sourceInteraction) {
    is UserInteraction.RootTabs -> crossfadeTransition

    else -> instantTransition
}

/**
 * The Songs and LessonStepList branches have no else. Being expressions, those nested whens must
 * cover every subtype, so adding a subtype there requires a new branch here.
 */
internal fun NavTarget.getRootTransition(): RouterTransition = when (sourceInteraction) {
    is UserInteraction.RootTabs -> instantTransition

    is UserInteraction.Home -> when (sourceInteraction) {
        is UserInteraction.Home.InAppSurveyButtonPressed -> moveInUpTransition
        else -> crossfadeTransition
    }

    is UserInteraction.Songs -> when (sourceInteraction) {
        is UserInteraction.Songs.CollectionSelected -> crossfadeTransition
        is UserInteraction.Songs.FavoritesCollectionSelected -> crossfadeTransition
        is UserInteraction.Songs.CategorySelected -> crossfadeTransition
        is UserInteraction.Songs.LessonSelected -> crossfadeTransition
        is UserInteraction.Songs.CategorySelectorButtonPressed -> moveInUpTransition
        is UserInteraction.Songs.LevelSelectorButtonPressed -> moveInUpTransition
    }

    is UserInteraction.SongCategoryDetail -> crossfadeTransition
    is UserInteraction.SongCollectionDetail -> crossfadeTransition
    is UserInteraction.FavoritesCollectionDetail -> crossfadeTransition
    is UserInteraction.SongCategorySelector -> moveOutDownTransition
    is UserInteraction.SongLevelSelector -> moveOutDownTransition

    is UserInteraction.LessonList -> crossfadeTransition
    is UserInteraction.LessonStepList -> when (sourceInteraction) {
        is UserInteraction.LessonStepList.BackButtonPressed -> crossfadeTransition
        is UserInteraction.LessonStepList.LessonAssessmentCompleted -> crossfadeTransition
        is UserInteraction.LessonStepList.NextLessonPressed -> crossfadeTransition
        is UserInteraction.LessonStepList.StepSelected -> trainerOpenTransition
    }

    is UserInteraction.InAppSurvey.CloseButtonPressed -> moveOutDownTransition

    is UserInteraction.Funnel -> instantTransition

    is UserInteraction.Deeplink -> instantTransition

    is UserInteraction.Trainer -> trainerCloseTransition

    else -> instantTransition
}
