/*
 * Reduces a learner's journey state with actions: update takes the current state and an action and
 * returns a new state. It routes NotInitialized states to handleNotInitializedState and
 * Initialized states to handleInitializedState. Local events are folded into copies of the
 * progress and favorites maps in createdAt order. Remote snapshots are merged entity by entity,
 * keeping the later date per field. Initialize must come first, because ApplyEvents and
 * MergeWithRemote throw before a learner is set. The given state's maps are copied with
 * toMutableMap before any change.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import com.dralanex.home.shared.entity.learnerJourney.SyncEffects
import com.dralanex.home.shared.entity.learnerJourney.toShortString
import com.dralanex.home.shared.entity.learnerJourney.ContentDate
import com.dralanex.home.shared.entity.learnerJourney.ContentStatus
import com.dralanex.home.shared.entity.learnerJourney.CourseProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.LessonProgressEventType
import com.dralanex.home.shared.entity.learnerJourney.StepProgressEventType
import kotlin.time.Instant

/**
 * The inputs to update; which of them take effect depends on whether the current state is
 * NotInitialized or Initialized.
 */
sealed class LearnerJourneyAction {
    data class ApplyEvents(val events: List<LearnerJourneyEvent>) : LearnerJourneyAction() {
        // Events are printed in their short form to keep logs compact
        override fun toString(): String = "ApplyEvents(events=${events.toShortString()})"
    }

    /**
     * mergeWithRemote reads only effects.streaks.increased, so the default SyncEffects() leaves
     * the streak summary to come from the remote snapshot or the local one.
     */
    data class MergeWithRemote(
        val remote: LearnerJourney,
        val effects: SyncEffects = SyncEffects()
    ) : LearnerJourneyAction()

    data object Reset : LearnerJourneyAction()

    data object ClearProgress : LearnerJourneyAction()

    data class Initialize(val learnerId: LearnerId, val events: List<LearnerJourneyEvent>) :
        LearnerJourneyAction() {
        override fun toString(): String =
            "Initialize(learnerId=$learnerId, events=${events.toShortString()})"
    }

    data class SetStreakSummary(val streakSummary: LearnerJourney.StreakSummary) :
        LearnerJourneyAction()
}

/**
 * The state is never changed in place; callers must keep the returned state.
 */
fun LearnerJourneyState.update(action: LearnerJourneyAction): LearnerJourneyState {
    return when (this) {
        is LearnerJourneyState.NotInitialized -> handleNotInitializedState(action)
        is LearnerJourneyState.Initialized -> handleInitializedState(this, action)
    }
}

/**
 * Before initialization, SetStreakSummary is dropped rather than stored, and Reset and
 * ClearProgress leave the state as it is.
 */
private fun handleNotInitializedState(action: LearnerJourneyAction): LearnerJourneyState {
    return when (action) {
        is LearnerJourneyAction.Initialize -> initializeLearnerJourney(action)
        is LearnerJourneyAction.SetStreakSummary -> LearnerJourneyState.NotInitialized
        LearnerJourneyAction.Reset,
        is LearnerJourneyAction.ClearProgress,
        -> LearnerJourneyState.NotInitialized

        // if not `Initialized` state, these actions cannot be processed
        is LearnerJourneyAction.ApplyEvents,
        is LearnerJourneyAction.MergeWithRemote,
        -> {
            // Callers must dispatch Initialize before ApplyEvents or MergeWithRemote, or this
            // exception propagates.
            throw IllegalStateException(
                "Action $action is invalid in NotInitialized state",
            )
        }
    }
}

private fun handleInitializedState(
    state: LearnerJourneyState.Initialized,
    action: LearnerJourneyAction,
): LearnerJourneyState {
    // An Initialize with a different learnerId throws away the whole current journey and rebuilds
    // it from the action's events alone.
    return when (action) {
        is LearnerJourneyAction.Initialize -> when {
            // if the learnerId is already the same, its a duplicate call, ignore.
            state.learnerId == action.learnerId -> state

            else -> initializeLearnerJourney(action)
        }
        // Reset drops the learnerId as well. ClearProgress below keeps the learnerId but empties
        // the whole journey, including favorites and the streak summary.
        LearnerJourneyAction.Reset -> LearnerJourneyState.NotInitialized

        is LearnerJourneyAction.ApplyEvents -> applyEvents(state, action)
        is LearnerJourneyAction.MergeWithRemote -> mergeWithRemote(state, action)
        is LearnerJourneyAction.ClearProgress -> state.copy(
            learnerJourney = LearnerJourney.empty,
        )

        is LearnerJourneyAction.SetStreakSummary -> state.copy(
            learnerJourney = state.learnerJourney.copy(streakSummary = action.streakSummary)
        )
    }
}

/**
 * Events whose learnerId differs from the action's learnerId are dropped by applyEvents. If none
 * remain, the result is Initialized with an empty journey.
 */
fun initializeLearnerJourney(action: LearnerJourneyAction.Initialize): LearnerJourneyState {
    // create `Initialized` state and apply events in the same way `ApplyEvents` action does
    val initialState = LearnerJourneyState.Initialized(
        learnerId = action.learnerId,
        learnerJourney = LearnerJourney.empty,
    )
    return applyEvents(
        state = initialState,
        action = LearnerJourneyAction.ApplyEvents(events = action.events),
    )
}

fun applyEvents(
    state: LearnerJourneyState.Initialized,
    action: LearnerJourneyAction.ApplyEvents,
): LearnerJourneyState {
    // Sorting by createdAt lets later events overwrite earlier ones within a batch. sortedBy is
    // stable, so events with equal timestamps keep their list order.
    val events = action
        .events
        .filter { it.learnerId == state.learnerId }
        .sortedBy { it.createdAt }
    // If no event belongs to this learner, the same state instance is returned with nothing
    // copied.
    if (events.isEmpty()) {
        return state
    }

    val progress = state.learnerJourney.progress

    // Working copies are filled while looping, and the new maps are installed in one copy at the
    // end.
    val courses = progress.courses.toMutableMap()
    val lessons = progress.lessons.toMutableMap()
    val steps = progress.steps.toMutableMap()
    val lessonAssessments = progress.lessonAssessments.toMutableMap()

    val favoriteLessons = state.learnerJourney.favoriteLessons
    val favoriteLessonsItems = favoriteLessons.items.toMutableMap()

    for (event in events) {
        when (event) {
            is LearnerJourneyEvent.CourseEvent -> {
                val course = courses[event.courseId]
                when (event.type) {
                    CourseProgressEventType.COURSE_STARTED -> when {
                        // A missing started date counts as DISTANT_PAST, so any event beats it. An
                        // event not later than the stored started date falls through with no else
                        // branch and changes nothing; for example, a stored 10:00 start is kept
                        // against a 09:00 event.
                        course != null && event.createdAt > (course.status.started?.date ?: Instant.DISTANT_PAST) -> {
                            courses[event.courseId] = course.copy(
                                status = course.status.copy(
                                    started = ContentDate(event.createdAt),
                                ),
                            )
                        }
                        course == null -> {
                            courses[event.courseId] = LearnerJourney.Course(
                                id = event.courseId,
                                status = ContentStatus(started = ContentDate(event.createdAt)),
                            )
                        }
                    }
                    CourseProgressEventType.COURSE_FINISHED -> when {
                        // A finish is written when the course is new, has no finished date, or the
                        // event is strictly later. An equal or older finish is ignored.
                        course == null || course.status.finished == null || event.createdAt > course.status.finished.date -> {
                            // When the course already exists, its status is copied, so an earlier
                            // started date survives alongside the new finished date.
                            courses[event.courseId] = (
                                course ?: LearnerJourney.Course(
                                    id = event.courseId,
                                    status = ContentStatus(),
                                )
                            ).copy(
                                status = course?.status?.copy(
                                    finished = ContentDate(event.createdAt),
                                ) ?: ContentStatus(finished = ContentDate(event.createdAt)),
                            )
                        }
                    }
                }
            }
            is LearnerJourneyEvent.LessonEvent -> {
                val lesson = lessons[event.lessonId]
                // Unlike courses, lesson events overwrite the date with no comparison. Within one
                // batch the latest event wins through the sort, but an event older than a date
                // stored by an earlier batch still replaces it.
                lessons[event.lessonId] = LearnerJourney.Lesson(
                    id = event.lessonId,
                    status = when (event.type) {
                        LessonProgressEventType.LESSON_STARTED -> lesson?.status?.copy(
                            started = ContentDate(event.createdAt),
                        ) ?: ContentStatus(
                            started = ContentDate(event.createdAt),
                        )
                        LessonProgressEventType.LESSON_FINISHED -> lesson?.status?.copy(
                            finished = ContentDate(event.createdAt),
                        ) ?: ContentStatus(
                            finished = ContentDate(event.createdAt),
                        )
                    },
                )
            }
            is LearnerJourneyEvent.LessonStepEvent -> {
                val step = steps[event.stepId]
                // Each step event also rewrites lessonId from the event, while the other side of
                // the status (started or finished) is kept from the existing step.
                steps[event.stepId] = LearnerJourney.Step(
                    id = event.stepId,
                    lessonId = event.lessonId,
                    status = when (event.type) {
                        StepProgressEventType.STEP_STARTED -> step?.status?.copy(
                            started = ContentDate(event.createdAt),
                        ) ?: ContentStatus(
                            started = ContentDate(event.createdAt),
                        )
                        StepProgressEventType.STEP_FINISHED -> step?.status?.copy(
                            finished = ContentDate(event.createdAt),
                        ) ?: ContentStatus(
                            finished = ContentDate(event.createdAt),
                        )
                    },
                )
            }
            is LearnerJourneyEvent.LessonFavoritedJourneyEvent -> {
                // Favoriting again replaces the entry, so createdAt becomes the timestamp of the
                // latest favorited event.
                favoriteLessonsItems[event.lessonId] = LearnerJourney.FavoriteLesson(
                    lessonId = event.lessonId,
                    createdAt = event.createdAt,
                )
            }
            is LearnerJourneyEvent.LessonUnfavoritedJourneyEvent -> {
                // Removing a lesson that is not a favorite is a no-op. A favorite followed by a
                // later unfavorite in the same batch ends with the lesson absent.
                favoriteLessonsItems.remove(event.lessonId)
            }
            is LearnerJourneyEvent.LessonLikedAssessedJourneyEvent -> {
                val assessment = lessonAssessments[event.lessonId]
                // An existing assessment keeps its other fields and only reviewedAt moves to this
                // event's time.
                lessonAssessments[event.lessonId] = assessment?.copy(
                    reviewedAt = event.createdAt,
                ) ?: LearnerJourney.LessonAssessment(
                    lessonId = event.lessonId,
                    reviewedAt = event.createdAt,
                )
            }
        }
    }

    // The favorites version is copied through unchanged; only its items are replaced.
    return state.copy(
        learnerJourney = state.learnerJourney.copy(
            progress = progress.copy(
                courses = courses,
                lessons = lessons,
                steps = steps,
                lessonAssessments = lessonAssessments,
            ),
            favoriteLessons = favoriteLessons.copy(
                version = favoriteLessons.version,
                items = favoriteLessonsItems,
            ),
        ),
    )
}

// Merges local state with remote data.
// 1. When merging, only the entities sent from remote are influenced.
// 2. `ContentDate` is merged by picking whichever one becomes later.
fun mergeWithRemote(
    state: LearnerJourneyState.Initialized,
    action: LearnerJourneyAction.MergeWithRemote,
): LearnerJourneyState {
    val progress = state.learnerJourney.progress
    val remoteProgress = action.remote.progress

    val remoteCourses = remoteProgress.courses
    val courses = progress.courses.toMutableMap()
    // Local-only entries stay as they are, and remote entries replace theirs with the merged
    // value. For example, local {1, 2} and remote {2, 3} give 1 as local, 2 merged and 3 as
    // remote.
    courses.putAll(
        remoteCourses.mapValues { (courseId, remoteCourse) ->
            val localCourse = progress.courses[courseId]

            mergeContentEntities(localCourse, remoteCourse)
        },
    )

    val remoteLessons = remoteProgress.lessons
    val lessons = progress.lessons.toMutableMap()
    lessons.putAll(
        remoteLessons.mapValues { (lessonId, remoteLesson) ->
            val localLesson = progress.lessons[lessonId]

            mergeContentEntities(localLesson, remoteLesson)
        },
    )

    val remoteSteps = remoteProgress.steps
    val steps = progress.steps.toMutableMap()
    steps.putAll(
        remoteSteps.mapValues { (stepId, remoteStep) ->
            val localStep = progress.steps[stepId]

            mergeContentEntities(localStep, remoteStep)
        },
    )

    val remoteLessonAssessments = remoteProgress.lessonAssessments
    val lessonAssessments = progress.lessonAssessments.toMutableMap()
    lessonAssessments.putAll(
        remoteLessonAssessments.mapValues { (lessonId, remoteLessonAssessment) ->
            val localLessonAssessment = progress.lessonAssessments[lessonId]
            // mergeLessonAssessments returns the remote assessment unchanged when there is no
            // local one.
            mergeLessonAssessments(localLessonAssessment, remoteLessonAssessment)
        },
    )

    val localFavorites = state.learnerJourney.favoriteLessons.items
    val remoteFavorites = action.remote.favoriteLessons.items
    val favoriteLessonsItems = localFavorites.toMutableMap()
    // A local favorite wins when its createdAt is equal to or later than the remote one, so ties
    // keep local. A lesson favorited remotely but absent locally is added, and local-only
    // favorites are kept.
    favoriteLessonsItems.putAll(
        remoteFavorites.mapValues { (lessonId, remoteFavoriteJourney) ->
            localFavorites[lessonId]?.takeIf { it.createdAt >= remoteFavoriteJourney.createdAt }
                ?: remoteFavoriteJourney
        },
    )

    // applying remote status or fallback to the existing one.
    val streakSummary = action.remote.streakSummary.takeIf { !it.isEmpty }
        ?: state.learnerJourney.streakSummary

    // if the streak increased, update the current streak length
    val finalStreakSummary = action.effects.streaks.increased?.let {
        // Example: increased activeDays 5 and current frozen count 2 give a streak length of 7;
        // the frozen count stays 2.
        streakSummary.copy(
            currentStreakId = it.streakId,
            freezesAvailable = it.availableFreezes,
            currentActiveDayCount = it.activeDays,
            // as the streak increased, its length is the active days plus the frozen days.
            currentStreakLength = it.activeDays + streakSummary.currentFrozenDayCount,
            longestActiveDayCount = it.longestActiveDays,
        )
    } ?: streakSummary

    // Achievements come wholesale from the remote snapshot unless it is empty, in which case the
    // local ones are kept; no per-item merge happens.
    val earnedAchievement = action
        .remote
        .earnedAchievements
        .takeIf { !it.isEmpty }
        ?: state.learnerJourney.earnedAchievements

    // Only the favorite items change here; the local favorites version is kept and the remote
    // version is not copied.
    return state.copy(
        learnerJourney = state.learnerJourney.copy(
            progress = progress.copy(
                courses = courses,
                lessons = lessons,
                steps = steps,
                lessonAssessments = lessonAssessments,
            ),
            favoriteLessons = state.learnerJourney.favoriteLessons.copy(
                items = favoriteLessonsItems,
            ),
            streakSummary = finalStreakSummary,
            earnedAchievements = earnedAchievement,
        ),
    )
}

/**
 * Every field but reviewedAt comes from the remote assessment, and reviewedAt is the later of the
 * two. For example, local 12:00 and remote 11:00 give remote data with reviewedAt 12:00.
 */
private fun mergeLessonAssessments(
    local: LearnerJourney.LessonAssessment?,
    remote: LearnerJourney.LessonAssessment,
): LearnerJourney.LessonAssessment {
    if (local == null) return remote
    return remote.copy(
        reviewedAt = pickDate(local.reviewedAt, remote.reviewedAt),
    )
}

/**
 * Non-status fields, such as a step's lessonId, always come from the remote entity. Types other
 * than Course, Lesson or Step throw IllegalArgumentException, and the final cast to T is
 * unchecked.
 */
private fun <T> mergeContentEntities(
    localEntity: T?,
    remoteEntity: T,
): T {
    if (localEntity == null) return remoteEntity

    val localStatus = when (localEntity) {
        is LearnerJourney.Course -> localEntity.status
        is LearnerJourney.Lesson -> localEntity.status
        is LearnerJourney.Step -> localEntity.status
        else -> throw IllegalArgumentException("Unsupported content type")
    }

    val remoteStatus = when (remoteEntity) {
        is LearnerJourney.Course -> remoteEntity.status
        is LearnerJourney.Lesson -> remoteEntity.status
        is LearnerJourney.Step -> remoteEntity.status
        else -> throw IllegalArgumentException("Unsupported content type")
    }

    // Started and finished are chosen separately, so the result can mix sides. For example, local
    // started 10:00 with no finish and remote started 09:00 finished 11:00 give started 10:00 and
    // finished 11:00.
    val mergedStatus = ContentStatus(
        started = pickContentDate(localStatus.started, remoteStatus.started),
        finished = pickContentDate(localStatus.finished, remoteStatus.finished),
    )

    // updating the status and returning the entity
    return when (remoteEntity) {
        is LearnerJourney.Course -> remoteEntity.copy(status = mergedStatus)
        is LearnerJourney.Lesson -> remoteEntity.copy(status = mergedStatus)
        is LearnerJourney.Step -> remoteEntity.copy(status = mergedStatus)
        else -> throw IllegalArgumentException("Unsupported content type")
    } as T
}

/**
 * The result is null only when both dates are null, and a tie goes to remote.
 */
private fun pickContentDate(
    localDate: ContentDate?,
    remoteDate: ContentDate?,
): ContentDate? {
    // Case 0: If local is empty, pickup remote.
    if (localDate == null) return remoteDate

    // Case 1: If remote is present and greater or equal to local, pickup remote
    if (remoteDate != null && remoteDate.date >= localDate.date) return remoteDate

    // Case 2: If remote is present but less than local, pickup local
    if (remoteDate != null) return localDate

    // Case 3: If remote is empty, pickup local
    return localDate
}

/**
 * This applies the same rule as pickContentDate to raw Instants and is used for assessment review
 * times.
 */
private fun pickDate(
    localDate: Instant?,
    remoteDate: Instant?,
): Instant? {
    // Case 0: If local is empty, pickup remote.
    if (localDate == null) return remoteDate

    // Case 1: If remote is present and greater or equal to local, pickup remote
    if (remoteDate != null && remoteDate >= localDate) return remoteDate

    // Case 2: If remote is present but less than local, pickup local
    if (remoteDate != null) return localDate

    // Case 3: If remote is empty, pickup local
    return localDate
}
