/*
 * Supplies two fixed samples of a single beginner course page, each rendered by CoursePageView at
 * a width of 402 dp with a no-op click handler. The samples differ in course count, alignment,
 * progress and which semicircle flag is set.
 */
package com.dralanex.home.view.courseList

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.util.TestModelFactory

/**
 * Keeps both sample lambdas as single values that are created once with the object.
 */
public object `ComposableSingletons$CoursePageViewKt` {
  /**
   * Shows one course centered on the page, CURRENT with 0.6 progress; hasOpenSemiCircle is true
   * and hasClosedSemiCircle is false.
   */
  internal val `lambda$847419070`:  @Composable () -> Unit = {
    val modifier: Modifier = Modifier.width(402.dp)
    val coursesConfig: List<AlignedCourseConfig> = listOf(
        AlignedCourseConfig(TestModelFactory.course(1, UserLevel.BEGINNER),
        CourseAlignment.CENTER,
        TestModelFactory.createCourseProgress(LearnerProgressState.CURRENT, 0.6f)
      )
    )
    val level: UserLevel = UserLevel.BEGINNER
    val hasOpenSemiCircle: Boolean = true
    val hasClosedSemiCircle: Boolean = false
    CoursePageView(
      modifier = modifier,
      coursesConfig = coursesConfig,
      level = level,
      hasOpenSemiCircle = hasOpenSemiCircle,
      hasClosedSemiCircle = hasClosedSemiCircle,
      onCourseClick = { _ -> }
    )
  }

  /**
   * Shows two courses split between TOP and BOTTOM, the first FINISHED and the second CURRENT at
   * 0.4. The semicircle flags are the reverse of the first sample, with closed set and open
   * cleared.
   */
  internal val `lambda$429835707`:  @Composable () -> Unit = {
    val modifier: Modifier = Modifier.width(402.dp)
    val coursesConfig: List<AlignedCourseConfig> = listOf(
        AlignedCourseConfig(TestModelFactory.course(1, UserLevel.BEGINNER),
        CourseAlignment.TOP,
        TestModelFactory.createCourseProgress(LearnerProgressState.FINISHED)),
        AlignedCourseConfig(TestModelFactory.course(2, UserLevel.BEGINNER),
        CourseAlignment.BOTTOM,
        TestModelFactory.createCourseProgress(LearnerProgressState.CURRENT, 0.4f)
      )
    )
    val level: UserLevel = UserLevel.BEGINNER
    val hasOpenSemiCircle: Boolean = false
    val hasClosedSemiCircle: Boolean = true
    CoursePageView(
      modifier = modifier,
      coursesConfig = coursesConfig,
      level = level,
      hasOpenSemiCircle = hasOpenSemiCircle,
      hasClosedSemiCircle = hasClosedSemiCircle,
      onCourseClick = { _ -> }
    )
  }
}
