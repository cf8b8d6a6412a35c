/*
 * Declares a repository interface whose only member is a Step value pairing a journey step with
 * its optional course and lesson.
 */
package com.dralanex.home.shared.data.repository.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney

interface LearnerStateRepository {


    data class Step(
        val course: LearnerJourney.Course?,
        val lesson: LearnerJourney.Lesson?,
        val step: LearnerJourney.Step
    )
}
