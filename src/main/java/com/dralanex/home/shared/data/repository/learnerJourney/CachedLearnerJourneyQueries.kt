/*
 * Keeps an in-memory cache of the learner's journey progress, split into song and course lessons
 * and steps, each ordered newest activity first. Every query waits for `ensureUpdatedCache`, which
 * rebuilds the cache only when it is marked invalid. Each emission of the repository's
 * `updateFlow` marks the cache invalid and starts a rebuild in the background. A `Mutex` lets only
 * one rebuild run at a time, and a compare-and-set loop discards a rebuild if the cache was
 * invalidated while it was being computed.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CachedLearnerJourneyQueries(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val profilePreferencesRepository: ProfilePreferencesRepository,
    private val isSongUseCase: IsSongUseCase,

    private val coroutineScope: CoroutineScope,
) : LearnerJourneyQueries {

    /**
     * The cache snapshot. `version` takes part in data-class equality, so bumping it makes an
     * invalidated state unequal to the one a rebuild read, even when the lists are identical.
     */
    data class CacheState(
        val isValid: Boolean,
        val orderedSongLessons: List<LearnerJourney.Lesson> = listOf(),
        val orderedCourseLessons: List<LearnerJourney.Lesson> = listOf(),
        val orderedSongLessonSteps: List<LearnerJourney.Step> = listOf(),
        val orderedCourseLessonSteps: List<LearnerJourney.Step> = listOf(),
        val version: Long = 0,
    )

    private val updateMutex = Mutex()
    /**
     * Starts invalid, so the first query always builds the cache.
     */
    private val cacheState = MutableStateFlow(CacheState(isValid = false))

    init {
        coroutineScope.launch {
            // Runs for the whole life of `coroutineScope`, and each emission triggers one
            // invalidation.
            learnerJourneyRepository.updateFlow.collect { invalidateAndUpdateCache() }
        }
    }

    override suspend fun courseLessonsOrderedByLatestStartedOrFinishedStep(): List<LearnerJourney.Lesson> {
        return ensureUpdatedCache(cacheState).value.orderedCourseLessons
    }

    override suspend fun songLessonsOrderedByLatestStartedOrFinishedStep(): List<LearnerJourney.Lesson> {
        return ensureUpdatedCache(cacheState).value.orderedSongLessons

    }

    override suspend fun courseLessonStepsOrderedByStartedOrFinished(): List<LearnerJourney.Step> {
        return ensureUpdatedCache(cacheState).value.orderedCourseLessonSteps

    }

    override suspend fun songLessonStepsOrderedByStartedOrFinished(): List<LearnerJourney.Step> {
        return ensureUpdatedCache(cacheState).value.orderedSongLessonSteps

    }

    private fun invalidateAndUpdateCache() {
        // `copy` keeps the old lists, so readers see stale data marked invalid rather than empty
        // lists. For example, version 3 becomes version 4.
        cacheState.update { it.copy(isValid = false, version = it.version + 1) }

        // Rebuilds ahead of time, so a later query usually finds a valid cache.
        coroutineScope.launch {
            ensureUpdatedCache(cacheState)
        }
    }

    private suspend fun ensureUpdatedCache(
        state: MutableStateFlow<CacheState>,
    ): MutableStateFlow<CacheState> {
        // Serializes rebuilds. A caller that waited here usually finds the state already valid and
        // skips the work.
        updateMutex.withLock {
            if (!state.value.isValid) {
                // The rebuild runs as a child of `coroutineScope` rather than of the caller, so
                // cancelling the caller only cancels the `join`, not the rebuild itself.
                coroutineScope.launch {
                    // Retries until the computed state is published against an unchanged snapshot.
                    while (true) {
                        val currentCache = state.value
                        val newCache = if (currentCache.isValid) {
                            currentCache
                        } else {
                            when (val learnerJourneyState =
                                learnerJourneyRepository.state.value) {
                                is LearnerJourneyState.Initialized -> {
                                    val journeyProgress =
                                        learnerJourneyState.learnerJourney.progress

                                    val processedLessons = mutableSetOf<Int>()
                                    val orderedSongLessons =
                                        mutableListOf<LearnerJourney.Lesson>()
                                    val orderedCourseLessons =
                                        mutableListOf<LearnerJourney.Lesson>()
                                    val orderedSongLessonSteps =
                                        mutableListOf<LearnerJourney.Step>()
                                    val orderedCourseLessonSteps =
                                        mutableListOf<LearnerJourney.Step>()
                                    var hasFailedSongCheck = false
                                    journeyProgress.steps.values
                                        .asSequence()
                                        .sortedByDescending {
                                            // Finished date wins over started date, and steps with
                                            // neither sort last. For example, a step started at
                                            // t9, one finished at t5 and one untouched are ordered
                                            // t9, t5, then untouched.
                                            it.status.finished?.date
                                                ?: it.status.started?.date
                                                ?: Instant.DISTANT_PAST
                                        }
                                        .forEach { step ->
                                            val isSong =
                                                isSongUseCase.invokeByLessonId(step.lessonId)
                                            // A failed lookup is only recorded here. The `== true`
                                            // check below then files that step under course.
                                            if (isSong.isFailure) hasFailedSongCheck = true
                                            if (isSong.getOrNull() == true
                                            ) {
                                                orderedSongLessonSteps.add(step)
                                                // Each lesson is added only at its first, and
                                                // therefore most recent, step. Steps of lessons 7
                                                // (t9), 3 (t5) and 7 (t2) give the lesson order 7,
                                                // 3. If the lesson is missing from `lessons`, the
                                                // step is still kept but the lesson is skipped.
                                                if (!processedLessons.contains(step.lessonId)) {
                                                    journeyProgress.lessons[step.lessonId]?.let { lesson ->
                                                        orderedSongLessons.add(lesson)
                                                        processedLessons.add(lesson.id)
                                                    }
                                                }
                                            } else {
                                                orderedCourseLessonSteps.add(step)
                                                if (!processedLessons.contains(step.lessonId)) {
                                                    journeyProgress.lessons[step.lessonId]?.let { lesson ->
                                                        orderedCourseLessons.add(lesson)
                                                        processedLessons.add(lesson.id)
                                                    }
                                                }
                                            }
                                        }

                                    // If any song check failed, the result is stored but left
                                    // invalid, so the next query recomputes it. `version` starts
                                    // again at its default of 0.
                                    CacheState(
                                        isValid = !hasFailedSongCheck,
                                        orderedSongLessons = orderedSongLessons,
                                        orderedCourseLessons = orderedCourseLessons,
                                        orderedSongLessonSteps = orderedSongLessonSteps,
                                        orderedCourseLessonSteps = orderedCourseLessonSteps,
                                    )
                                }

                                LearnerJourneyState.NotInitialized -> {
                                    // Before the journey is initialized, the cache holds valid
                                    // empty lists.
                                    CacheState(isValid = true)
                                }
                            }
                        }
                        // This fails if `invalidateAndUpdateCache` bumped `version` since
                        // `currentCache` was read, and the loop then rebuilds from the newer
                        // state.
                        if (state.compareAndSet(currentCache, newCache)) {
                            break
                        }

                    }
                }.join()
            }
        }
        // Callers read `.value` after the lock is released, so a concurrent invalidation may
        // already have marked it invalid again, while it still holds the last computed lists.
        return state
    }
}
