/*
 * Declares a suspending lookup that returns a course id from a list, or null.
 */
package com.dralanex.home.shared.domain.useCase

import com.dralanex.home.shared.entity.Course

interface GetNextCourseForUserLevel {
    suspend operator fun invoke(courses: List<Course>): Int?
}
