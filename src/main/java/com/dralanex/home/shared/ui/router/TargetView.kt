/*
 * Models each navigable destination as a value that carries the data its screen needs, such as the
 * course, lesson, step, category or collection being shown. Data classes hold per-screen arguments
 * and data objects stand for screens with no arguments. Every destination exposes a lazily built
 * id made from its class simple name plus an optional identifying string.
 */
package com.dralanex.home.shared.ui.router

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.Lesson
import com.dralanex.home.shared.entity.LessonStep
import com.dralanex.home.shared.entity.SongCategory
import com.dralanex.home.shared.entity.SongCollection
import com.dralanex.home.shared.ui.error.ErrorTracking

/**
 * Sealed hierarchy describing every navigable screen in the app.
 *
 * [Tab] groups the top-level tab roots (Home, CourseList, Songs, Profile, HybridLearning).
 * The remaining entries are screens pushed on top of a tab or shown as overlays.
 *
 * Screens that carry a dynamic identity expose [identifyingString]; [id] is derived from it
 * together with the class name. [openedFromFunnel] defaults to `false`.
 */
sealed class TargetView {
    /**
     * Subclasses override this with a computed getter; left null, the id is just the class name.
     */
    protected open val identifyingString: String? = null

    /**
     * Computed once per instance on first access, and listOfNotNull drops a null
     * identifyingString. For example, Paywall gives "Paywall", while a LessonsList whose course id
     * is 7 gives "LessonsList:7".
     */
    val id: String by lazy {
        listOfNotNull(
            this::class.simpleName,
            identifyingString)
            .joinToString(":")
    }
    /**
     * StepsList and Trainer override this through constructor parameters, so it varies per
     * instance only for those two.
     */
    open val openedFromFunnel: Boolean = false

    /**
     * Home and CourseList keep the null identifyingString, so their ids are "Home" and
     * "CourseList" whatever focusElement or course they hold.
     */
    sealed class Tab: TargetView() {
        data class Home(
            val focusElement: Int?,
            val course: Course
        ) : Tab()

        data class CourseList(
            val focusElement: Int?,
        ) : Tab()

        data object Songs : Tab()
    }

    data class LessonsList(
        val focusElement: Int?,
        val course: Course,
        val tab: HomeTabs,
        val backButtonTitle: String
    ) : TargetView() {
        override val identifyingString: String
            get() = course.id.toString()
    }

    data object Profile: Tab()

    data object HybridLearning : Tab()

    data class StepsList(
        val focusElement: Int?,
        val lesson: Lesson,
        val backButtonTitle: String,
        val category: SongCategory?,
        val collection: SongCollection?,
        val tab: HomeTabs,
        val backFromTrainer: Boolean,
        val route: HomeTabs? = null,
        val midiAndMicFlow: MidiAndMicFlowState = MidiAndMicFlowState(),
        override val openedFromFunnel: Boolean = false,
        val lessonVisitTracked: Boolean = false
    ) : TargetView() {
        /**
         * Joins course and lesson ids with a hyphen: courseId 3 and lesson 12 give
         * "StepsList:3-12".
         */
        override val identifyingString: String
            get() = "${lesson.courseId}-${lesson.id}"
    }

    /**
     * With no identifyingString, every Trainer has the id "Trainer", regardless of the lesson
     * step.
     */
    data class Trainer(
        val lessonStep: LessonStep,
        val isSong: Boolean?,
        val route: HomeTabs,
        override val openedFromFunnel: Boolean,
        val category: SongCategory?,
        val collection: SongCollection?,
        val lessonVisitTracked: Boolean
    ) : TargetView()

    data object SongCategorySelector : TargetView()

    data class SongCollectionDetail(
        val collection: SongCollection,
    ): TargetView() {
        override val identifyingString: String
            get() = collection.id.toString()
    }

    data class SongCategoryDetail(
        val category: SongCategory,
    ): TargetView() {
        override val identifyingString: String
            get() = category.categoryId.toString()
    }

    data object Paywall : TargetView()
    data object InAppSurvey : TargetView()

    /**
     * Like Trainer, every Error shares the id "Error", whatever the exception or source page.
     */
    data class Error(
        val exception: Exception,
        val sourcePage: ErrorTracking.SourcePage,
    ): TargetView()

    data class LessonAssessment(
        val lesson: Lesson,
        val course: Course,
        val originalInteraction: UserInteraction.LessonStepList
    ): TargetView() {
        /**
         * Uses the same "course-lesson" form as StepsList, but the class-name prefix keeps the two
         * ids distinct.
         */
        override val identifyingString: String
            get() = "${course.id}-${lesson.id}"
    }

    data object SongLevelSelector : TargetView()
    data object FavoritesCollectionDetail : TargetView()
}
