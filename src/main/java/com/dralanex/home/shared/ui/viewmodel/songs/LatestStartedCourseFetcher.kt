/*
 * Returns the view model's latest started course lookup as a Result, without changing it.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.Course

internal class LatestStartedCourseFetcher(private val viewModel: SongsViewModel) {

    suspend fun fetch(): Result<Course> {
        return viewModel.latestStartedCourseUseCase()
    }

}
