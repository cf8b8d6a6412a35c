/*
 * Searches a level's nested course-alignment section lists for a course id, in order, stopping at
 * the first match.
 */
package com.dralanex.home.shared.util.extensions

import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignmentConfig
import com.dralanex.home.shared.data.repository.contentConfig.LevelCourseAlignmentConfig

fun LevelCourseAlignmentConfig.findNextCourseId(currentCourseId: Int): Int? {
    return this.courseAlignment.forEach { sectionConfigs: List<CourseAlignmentConfig> ->
        sectionConfigs.forEach { sectionConfig: CourseAlignmentConfig ->
            if (sectionConfig.courseId == currentCourseId) {
                // Non-local return of the first match; the trailing .let { null } runs only if
                // nothing matched.
                return sectionConfig.nextCourseId
            }
        }
    }.let { null }
}

fun LevelCourseAlignmentConfig.containsCourse(courseId: Int): Boolean? {
    return this.courseAlignment.forEach { sectionConfigs ->
        sectionConfigs.forEach { sectionConfig ->
            if (sectionConfig.courseId == courseId) {
                // A match gives true; no match gives null, never false.
                return true
            }
        }
    }.let { null }
}
