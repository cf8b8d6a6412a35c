/*
 * Picks the course and lesson to open first from locally saved profile preferences, with no
 * network call. Saved preferences count only when hasInitialLesson() is true. Otherwise, or when
 * nothing is saved, each id falls back to its ProfilePreferences default constant.
 */
package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.entity.ProfilePreferences

/**
 * Implementation of [GetInitialLessonUseCase].
 */
class GetInitialLessonUseCaseImpl(
    private val profilePreferencesRepository: ProfilePreferencesRepository
) : GetInitialLessonUseCase {
    override fun invoke(): InitialLesson {
        val profilePrefs = profilePreferencesRepository.getProfilePreferences()?.takeIf { it.hasInitialLesson() }

        return InitialLesson(
            courseId = profilePrefs?.initialCourseId ?: ProfilePreferences.DEFAULT_INITIAL_COURSE_ID,
            lessonId = profilePrefs?.initialLessonId ?: ProfilePreferences.DEFAULT_INITIAL_LESSON_ID
        )
    }
}
