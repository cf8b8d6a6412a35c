/*
 * Groups aligned courses into beginner, intermediate and advanced sections, each keeping its
 * nested lists.
 */
package com.dralanex.home.shared.domain.useCase.content.model

data class AlignedCourseSections(
    val beginner: AlignedCourseSectionConfig,
    val intermediate: AlignedCourseSectionConfig,
    val advanced: AlignedCourseSectionConfig,
) {
    companion object {
        /**
         * Starting value in which all three sections are empty.
         */
        fun initial() =
            AlignedCourseSections(
                beginner = AlignedCourseSectionConfig(emptyList()),
                intermediate = AlignedCourseSectionConfig(emptyList()),
                advanced = AlignedCourseSectionConfig(emptyList()),
            )
    }

    /**
     * Joins the sections' outer lists in beginner, intermediate, advanced order, then flattens one
     * level; for example, [[a],[b]] and [[c]] give [a,b,c].
     */
    fun allCourses(): List<AlignedCourseConfig> = (beginner.courses + intermediate.courses + advanced.courses).flatten()
}
