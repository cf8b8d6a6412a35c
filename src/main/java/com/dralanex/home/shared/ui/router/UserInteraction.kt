/*
 * Defines the closed set of navigation events, grouped by the screen or source that raises them:
 * root tabs, home, songs and their detail and selector screens, lesson and step lists, the
 * trainer, the survey, the funnel and deeplinks. Because the root and every group are sealed, the
 * compiler can check a when over UserInteraction, or over any one group, for exhaustiveness.
 * Lesson-opening events also implement PremiumLessonInteraction and expose lessonId through it, so
 * they can be handled by lessonId alone. Many events carry a HomeTabs route naming the tab the
 * flow belongs to.
 */
package com.dralanex.home.shared.ui.router

import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.domain.useCase.content.model.RecentlyPlayedSongViewData
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.entity.SongFilter
import com.dralanex.home.shared.services.tracking.trainer.TrainerTracker
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.ui.router.strategy.PremiumLessonInteraction
import com.dralanex.home.shared.ui.viewmodel.songs.SongViewFilter

/**
 * Represents a user interaction that can trigger navigation.
 */

sealed class UserInteraction {

    sealed class RootTabs : UserInteraction() {
        data object BackPressed : RootTabs()
        data class TabSelected(val tab: HomeTabs) : RootTabs()
    }

    sealed class Home : UserInteraction() {
        data class CourseSelected(val courseId: Int) : Home()
        data object FreeTrialButtonPressed: Home()
        data object InAppSurveyButtonPressed: Home()

        /**
         * When no route is given, route is HomeTabs.Home; LessonList.NextCoursePressed has no such
         * default.
         */
        data class NextCoursePressed(
            val courseId: Int,
            val route: HomeTabs = HomeTabs.Home
        ) : Home()
        /**
         * Although nested in Home, this event extends LessonList, so a when over LessonList
         * reaches it and a when over Home does not.
         */
        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int
        ) : LessonList(), PremiumLessonInteraction
        /**
         * lessonId is copied from the song at construction, so a song with lessonId 12 yields
         * lessonId 12. Being declared in the body, it is left out of equals, hashCode, toString
         * and copy, so equality depends on song and route only. route defaults to HomeSongs.
         */
        data class RecentlyPlayedSongPressed(val song: RecentlyPlayedSongViewData, val route: HomeTabs = HomeTabs.HomeSongs) : Home(), PremiumLessonInteraction {
            override val lessonId: Int = song.lessonId
        }
    }

    sealed class Songs : UserInteraction() {
        data class CategorySelected(val category: SongCategory, val viewAllButtonPosition: UserInteractionEvents.ViewAllButtonPosition): Songs()
        data class CollectionSelected(val collection: SongCollection): Songs()
        data object LevelSelectorButtonPressed: Songs()
        data object CategorySelectorButtonPressed: Songs()
        data object FavoritesCollectionSelected: Songs()
        /**
         * The nested From enum records which of the three song lists the lesson was picked in.
         */
        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int,
            val from: From
        ) : Songs(), PremiumLessonInteraction {
            enum class From {
                FilteredList, SearchList, MainList
            }
        }
    }

    sealed class FavoritesCollectionDetail() : UserInteraction(){
        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int
        ) : FavoritesCollectionDetail(), PremiumLessonInteraction
        data object BackButtonPressed: FavoritesCollectionDetail()
    }

    sealed class SongCollectionDetail() : UserInteraction(){
        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int,
            val collection: SongCollection
        ) : SongCollectionDetail(), PremiumLessonInteraction
        data object BackButtonPressed: SongCollectionDetail()
    }
    sealed class SongCategoryDetail() : UserInteraction(){

        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int,
            val category: SongCategory
        ) : SongCategoryDetail(), PremiumLessonInteraction
        data object BackButtonPressed: SongCategoryDetail()
    }

    sealed class SongCategorySelector(): UserInteraction(){
        /**
         * Carries a complete SongFilter after the change, not just the chosen category;
         * LevelSelected does the same for levels.
         */
        data class CategorySelected(val updatedFilter: SongFilter): SongCategorySelector()
        data object CloseButtonPressed: SongCategorySelector()
    }

    sealed class SongLevelSelector(): UserInteraction(){
        data class LevelSelected(val updatedFilter: SongFilter): SongLevelSelector()
        data object CloseButtonPressed: SongLevelSelector()
    }

    sealed class LessonList : UserInteraction() {
        /**
         * Here route has no default, so every caller must state the tab.
         */
        data class LessonSelected(
            override val lessonId: Int,
            val courseId: Int,
            val route: HomeTabs
        ) : LessonList(), PremiumLessonInteraction
        data class NextCoursePressed(
            val courseId: Int,
            val route: HomeTabs
        ) : LessonList()
        data class BackButtonPressed(
            val course: Int,
            val route: HomeTabs
        ) : LessonList()
    }

    sealed class LessonStepList : UserInteraction() {
        /**
         * Each event built without midiAndMicFlow gets its own new MidiAndMicFlowState.
         * fromSmartButton is false unless set. category and collection may both be null.
         */
        data class StepSelected(
            val stepId: Int,
            val lessonId: Int,
            val category: SongCategory?,
            val collection: SongCollection?,
            val midiAndMicFlow: MidiAndMicFlowState = MidiAndMicFlowState(),
            val route: HomeTabs,
            val fromSmartButton: Boolean = false
        ) : LessonStepList()
        data class BackButtonPressed(
            val lessonId: Int,
            val courseId: Int,
            val route: HomeTabs,
            val category: SongCategory?,
            val collection: SongCollection?
        ) : LessonStepList()
        /**
         * nextLessonId is nullable, so this event can be built without a following lesson.
         */
        data class NextLessonPressed(
            val lessonId: Int,
            val courseId: Int,
            val route: HomeTabs,
            val nextLessonId: Int?
        ) : LessonStepList()
        /**
         * originalInteraction keeps the step-list event that preceded the assessment. Its type is
         * LessonStepList, so it may itself be another LessonAssessmentCompleted.
         */
        data class LessonAssessmentCompleted(
            val lesson: Lesson,
            val answer: LessonAssessmentAnswer,
            val originalInteraction: LessonStepList
        ) : LessonStepList()
    }

    sealed class Trainer : UserInteraction() {
        /**
         * openedFromFunnel defaults to false and lessonVisitTracked to true, so callers set them
         * only when they differ.
         */
        data class Exit(
            val reason: TrainerTracker.NavigationReason,
            val stepId: Int,
            val lessonId: Int,
            val category: SongCategory?,
            val collection: SongCollection?,
            val route: HomeTabs,
            val openedFromFunnel: Boolean = false,
            val lessonVisitTracked: Boolean = true,
        ) : Trainer()
    }

    sealed class InAppSurvey(): UserInteraction(){
        data object CloseButtonPressed: InAppSurvey()
    }

    sealed class Funnel(): UserInteraction(){
        data object StartFunnelLesson: Funnel()
    }

    sealed class Deeplink : UserInteraction() {
        data object HybridLearning : Deeplink()
        data object Home : Deeplink()
        /**
         * focusId is nullable and may be left null, while courseId and route are required.
         */
        data class LessonList(val focusId: Int?, val courseId: Int, val route: HomeTabs) : Deeplink()
        data class CourseList(val focusId: Int?) : Deeplink()
        data class StepsList(val focusId: Int?, val courseId: Int, val lessonId: Int, val route: HomeTabs) : Deeplink()
        /**
         * Every parameter defaults to null, so SongList() with no arguments is a valid event.
         */
        data class SongList(
            val focusId: Int? = null,
            val selectedFilter: SongViewFilter? = null,
            val categoryId: Int? = null,
            val collectionId: Int? = null,
        ) : Deeplink()
    }
}
