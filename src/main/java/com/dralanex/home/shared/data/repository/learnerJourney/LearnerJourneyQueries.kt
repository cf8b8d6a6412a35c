/*
 * Declares suspending queries for learner journey data: two return lessons and two return steps,
 * each pair split into song and course variants; the result order is left to implementations.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

interface LearnerJourneyQueries {
    suspend fun songLessonsOrderedByLatestStartedOrFinishedStep(): List<LearnerJourney.Lesson>

    suspend fun songLessonStepsOrderedByStartedOrFinished(): List<LearnerJourney.Step>

    suspend fun courseLessonsOrderedByLatestStartedOrFinishedStep(): List<LearnerJourney.Lesson>

    suspend fun courseLessonStepsOrderedByStartedOrFinished(): List<LearnerJourney.Step>
}
