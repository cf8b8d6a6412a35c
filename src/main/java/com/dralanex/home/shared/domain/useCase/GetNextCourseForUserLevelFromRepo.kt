/*
 * Reads the user's current level, drops courses that the song check flags, and returns the id of
 * the first remaining course at exactly that level.
 */
package com.dralanex.home.shared.domain.useCase

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.content.IsSongUseCase
import com.dralanex.home.shared.entity.Course

class GetNextCourseForUserLevelFromRepo(
    private val userInfoRepository: UserInfoRepository,
    private val isSongUseCase: IsSongUseCase,
) : GetNextCourseForUserLevel {

    override suspend operator fun invoke(courses: List<Course>): Int? {

        val userLevel = userInfoRepository.userLevel.value

        // A failed song check counts as not a song, so that course is kept.
        val filteredCourses = courses.filterNot { course ->
            isSongUseCase(course.id).getOrDefault(false)
        }

        // Empty input or no match gives null.
        return filteredCourses.firstOrNull { it.level == userLevel }?.id
    }
}
