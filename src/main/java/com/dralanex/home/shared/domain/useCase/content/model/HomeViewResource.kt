/*
 * Carries what the home view needs: the current course and its progress, lesson view data, and
 * recently played songs.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress

data class HomeViewResource(
    val currentCourse: Course,
    val courseProgress: CourseProgress,
    val lessonsViewData: List<LessonViewData>,
    val focusLessonId: Int? = null,
    val highlightNextCourseButton: Boolean,
    val recentlyPlayedSongs: List<RecentlyPlayedSongViewData> = emptyList(),
)
