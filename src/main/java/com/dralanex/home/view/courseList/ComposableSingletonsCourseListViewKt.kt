/*
 * Builds fixed sample content for the course list screen and wraps it in a tab-bar preview frame.
 * Each BoxScope content lambda assembles a CoursesViewState from TestModelFactory courses and
 * progress values, then renders CourseListView with no-op callbacks. Each no-argument lambda hands
 * one of those content lambdas to PreviewWithTabBar as its tabBarContent. The two pairs hold the
 * same data, so the rendered values do not depend on which pair is used.
 */
package com.dralanex.home.view.courseList

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSectionConfig
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseSections
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.viewmodel.courses.CoursesViewState
import com.dralanex.home.shared.util.TestModelFactory
import com.dralanex.home.view.service.PreviewWithTabBar

/**
 * Holds the preview lambdas as properties of one object, so each lambda instance is created once
 * and then reused on every access.
 */
public object `ComposableSingletons$CourseListViewKt` {
  /**
   * The state has three level sections, each holding a single inner list of AlignedCourseConfig.
   * Beginner has course 0 at TOP marked FINISHED and course 1 at BOTTOM marked CURRENT with 0.6
   * progress. Intermediate has course 2 at CENTER marked STARTED. Advanced has courses 4 and 5 at
   * TOP and BOTTOM, both NONE. isLoading is false, the third state argument is null, and
   * plawrePosition is null as well.
   */
  internal val `lambda$737022567`:  @Composable BoxScope.() -> Unit = {
    val state = CoursesViewState(
      sections = AlignedCourseSections(
        beginner = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(0, UserLevel.BEGINNER),
            CourseAlignment.TOP,
            TestModelFactory.createCourseProgress(LearnerProgressState.FINISHED)),
            AlignedCourseConfig(TestModelFactory.course(1, UserLevel.BEGINNER),
            CourseAlignment.BOTTOM,
            TestModelFactory.createCourseProgress(LearnerProgressState.CURRENT, 0.6f)
          )
        )
      )),
        intermediate = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(2,
            UserLevel.INTERMEDIATE),
            CourseAlignment.CENTER,
            TestModelFactory.createCourseProgress(LearnerProgressState.STARTED)
          )
        )
      )),
        advanced = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(4, UserLevel.ADVANCED),
            CourseAlignment.TOP,
            TestModelFactory.createCourseProgress(LearnerProgressState.NONE)),
            AlignedCourseConfig(TestModelFactory.course(5, UserLevel.ADVANCED),
            CourseAlignment.BOTTOM,
            TestModelFactory.createCourseProgress(LearnerProgressState.NONE)
          )
        )
      ))
    ),
      isLoading = false,
      null
    )
    CourseListView(
      coursePageState = state,
      onCourseClick = { _ -> },
      plawrePosition = null,
      onTakeLessonClick = {}
    )
  }

  /**
   * Renders the content above inside PreviewWithTabBar; the content property is read when this
   * lambda runs, not when the object is built.
   */
  internal val `lambda$-2075860642`:  @Composable () -> Unit = {
    PreviewWithTabBar(
      tabBarContent = `lambda$737022567`
    )
  }

  /**
   * Repeats the state of the first content lambda value for value, so any change to the sample
   * data has to be made in both places to keep the two previews alike.
   */
  internal val `lambda$1118161190`:  @Composable BoxScope.() -> Unit = {
    val state = CoursesViewState(
      sections = AlignedCourseSections(
        beginner = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(0, UserLevel.BEGINNER),
            CourseAlignment.TOP,
            TestModelFactory.createCourseProgress(LearnerProgressState.FINISHED)),
            AlignedCourseConfig(TestModelFactory.course(1, UserLevel.BEGINNER),
            CourseAlignment.BOTTOM,
            TestModelFactory.createCourseProgress(LearnerProgressState.CURRENT, 0.6f)
          )
        )
      )),
        intermediate = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(2,
            UserLevel.INTERMEDIATE),
            CourseAlignment.CENTER,
            TestModelFactory.createCourseProgress(LearnerProgressState.STARTED)
          )
        )
      )),
        advanced = AlignedCourseSectionConfig(listOf(
            listOf(AlignedCourseConfig(TestModelFactory.course(4, UserLevel.ADVANCED),
            CourseAlignment.TOP,
            TestModelFactory.createCourseProgress(LearnerProgressState.NONE)),
            AlignedCourseConfig(TestModelFactory.course(5, UserLevel.ADVANCED),
            CourseAlignment.BOTTOM,
            TestModelFactory.createCourseProgress(LearnerProgressState.NONE)
          )
        )
      ))
    ),
      isLoading = false,
      null
    )
    CourseListView(
      coursePageState = state,
      onCourseClick = { _ -> },
      plawrePosition = null,
      onTakeLessonClick = {}
    )
  }

  /**
   * Wraps content the same way as the first preview frame, but around the second content lambda.
   */
  internal val `lambda$-800242979`:  @Composable () -> Unit = {
    PreviewWithTabBar(
      tabBarContent = `lambda$1118161190`
    )
  }
}
