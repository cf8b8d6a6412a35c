/*
 * Holds one section's aligned courses, grouped into inner lists.
 */
package com.dralanex.home.shared.domain.useCase.content.model

data class AlignedCourseSectionConfig(
    val courses: List<List<AlignedCourseConfig>>,
)
