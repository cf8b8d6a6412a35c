/*
 * Holds a stored composable lambda that renders CourseView with fixed sample data. Because it is a
 * property of a nested object, the lambda is created once, on first access to CourseViewKt. Each
 * invocation then composes a fresh CourseView.
 */
package com.dralanex.home.view.courseList.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.viewmodel.imageLoader.ImageViewConfig
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.view.service.compositionlocal.deviceInfoService

object ComposableSingletons {

    internal object CourseViewKt {
        // Sample course view with a beginner course at 40% progress
        internal val courseViewPreview = @Composable {
            // The course has id 0, empty strings in its third and fourth fields, CENTER alignment
            // and a red background. deviceInfoService is read when the lambda runs, and the same
            // service is passed to both the app configuration and the image configuration.
            CourseView(
                modifier = Modifier,
                alignedCourse = AlignedCourseConfig(
                    course = Course(0, "Beginner 1", "description", "", "", level = ContentLevel.Beginner.All),
                    courseAlignment = CourseAlignment.CENTER,
                    courseProgress = TestModelFactory.createCourseProgress(
                        state = LearnerProgressState.CURRENT,
                        percentage = 0.4f
                    )
                ),
                color = Color.Red,
                onCourseViewClick = {},
                courseViewConfig = AppConfiguration.CourseView(deviceInfoService = deviceInfoService),
                imageViewConfig = ImageViewConfig(deviceInfoService = deviceInfoService)
            )
        }
    }
}
