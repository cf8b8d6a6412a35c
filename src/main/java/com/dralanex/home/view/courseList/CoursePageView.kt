/*
 * Draws one page of a course list as two lanes laid over each other in a Box: a narrow left column
 * of colored horizontal dividers forming a journey line, and a right column with one course card
 * per list entry. Card style, line width and thickness, and all vertical spacing are picked from
 * the design-system height breakpoint, which offers three values listed for mobile, tablet and
 * large tablet. The line color follows the user level. Each card title comes from the display mode
 * service, which also gets the course id and progress, and a tap hands the course id to the
 * caller. Two previews render three test courses, one with the line shown and one with it hidden.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.dralanex.home.view.courseList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.data.repository.contentConfig.CourseAlignment
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSCourseCard
import com.dralanex.designsystem.components.DSCourseCardStyle
import com.dralanex.designsystem.components.courseCard
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.courses.CoursesTestIds
import com.dralanex.home.util.extension.levelColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * Both lanes are drawn inside the caller's modifier, and onCourseSelected receives
 * course.course.id, the same id used for the card test id and the formatted title.
 */
@Composable
fun CoursePageView(
    modifier: Modifier,
    verticalCourses: List<AlignedCourseConfig>,
    level: UserLevel,
    isJourneyLineVisible: Boolean = true,
    isDoubleLane: Boolean = true,
    onCourseSelected: (courseNr: Int) -> Unit,
) {
    val dsTheme = LocalDSTheme.current
    val dsHeightBreakpoint = LocalDSHeightBreakpoint.current
    // The card style's size.width sets both the width of the right column and the width of each
    // card, so the cards fill their column exactly.
    val dsCourseCardStyle: DSCourseCardStyle =
        dsHeightBreakpoint.select(
            dsTheme.courseCard.mobile,
            dsTheme.courseCard.tablet,
            dsTheme.courseCard.tabletLarge,
        )

    val displayModeService = getDisplayModeService()

    val sharedRes = getSharedRes()

    // A single color, taken from the level and the theme, is used for every divider on the page.
    val levelColor = level.levelColor(dsTheme)

    // The same width is given to the left column and to each divider in it, so the dividers span
    // the whole column.
    val journeyLineWidth =
        dsHeightBreakpoint.select(dsTheme.spacing.s40, dsTheme.spacing.s64, dsTheme.spacing.s64)

    val journeyLaneThickness =
        dsHeightBreakpoint.select(
            dsTheme.spacing.s4,
            dsTheme.spacing.s8,
            dsTheme.spacing.s8,
        )

    // Unlike the other sizes, these are fixed dp values rather than theme spacing tokens; they set
    // the gap between the two dividers, for example 80.dp at the mobile breakpoint.
    val journeyLineVerticalSpacing =
        dsHeightBreakpoint
            .select(80.dp, 144.dp, 144.dp)

    val courseCardVerticalArrangement =
        dsHeightBreakpoint.select<Dp>(
            dsTheme.spacing.s24,
            dsTheme.spacing.s56,
            dsTheme.spacing.s80,
        )

    // Inside this block, Material components do not pad their touch area up to the minimum
    // interactive size, so the cards stay at the size their style gives.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // The left column fills the height and centers its dividers vertically, while the right
        // column is anchored to the center end, so the line sits at mid-height whatever the number
        // of cards.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Left Lane
            Column(
                modifier = Modifier
                    .width(journeyLineWidth)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart),
                verticalArrangement =
                    Arrangement.spacedBy(
                        space = journeyLineVerticalSpacing,
                        alignment = Alignment.CenterVertically
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // When the line is hidden, only the dividers are dropped; the empty column is
                // still laid out with its width and full height.
                if (isJourneyLineVisible) {
                    // With double lane, two dividers are drawn one spacing apart around the
                    // vertical center; otherwise one divider sits in the middle.
                    repeat(if (isDoubleLane) 2 else 1) {
                        Divider(
                            modifier =
                                Modifier.width(journeyLineWidth),
                            color = levelColor,
                            thickness = journeyLaneThickness
                        )
                    }
                }
            }

            // Right Lane
            Column(
                modifier = Modifier
                    .width(dsCourseCardStyle.size.width)
                    .align(Alignment.CenterEnd),
                verticalArrangement = Arrangement.spacedBy(space = courseCardVerticalArrangement),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Cards appear in list order; an empty list leaves the right column empty.
                verticalCourses.forEach { course ->
                    val learnerProgressState = course.learnerProgress.state
                    val completionPercentage = course.learnerProgress.completionPercentage
                    val formattedCourseName =
                        displayModeService
                            .getFormattedTitle(
                                title = course.course.name,
                                contentId = course.course.id.toString(),
                                progress = completionPercentage
                            )

                    // A card is marked completed only for FINISHED; its progress bar shows the
                    // same percentage that was passed to the title formatter.
                    DSCourseCard(
                        title = formattedCourseName,
                        onClick = { onCourseSelected(course.course.id) },
                        style = dsCourseCardStyle,
                        modifier = Modifier.width(dsCourseCardStyle.size.width),
                        isCompleted = learnerProgressState == LearnerProgressState.FINISHED,
                        buttonLabel =
                            when (learnerProgressState) {
                                // NEXT gets the start label and CURRENT the continue label; every
                                // other state, FINISHED included, passes null, so the card has no
                                // button label.
                                LearnerProgressState.NEXT ->
                                    sharedRes.localize(StringKey.StartButton)

                                LearnerProgressState.CURRENT ->
                                    sharedRes.localize(StringKey.ContinueButton)

                                else -> null
                            },
                        progress = completionPercentage,
                        testId = CoursesTestIds.cardCourse(course.course.id),
                        imageContent = {
                            HomeImageView(
                                modifier = Modifier.fillMaxSize(),
                                imageUrl = course.course.pictureUrl
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Builds three test courses from indexes 0 to 2, all center aligned, with the double journey line
 * shown.
 */
@Composable
fun CoursePageViewPreview() {
    HomePreview {
        CoursePageView(
            modifier = Modifier,
            verticalCourses = List(3) { AlignedCourseConfig(TestModelFactory.course(it), CourseAlignment.CENTER, TestModelFactory.createCourseProgress()) },
            isJourneyLineVisible = true,
            isDoubleLane = true,
            level = UserLevel.ADVANCED,
            onCourseSelected = {},
        )
    }
}

@Composable
fun CoursePageViewPreviewSMP() {
    // Here the line is hidden, so isDoubleLane = false has no visible effect: the lane count is
    // only read when the line is visible.
    SmpHomePreview {
        CoursePageView(
            modifier = Modifier,
            verticalCourses = List(3) { AlignedCourseConfig(TestModelFactory.course(it), CourseAlignment.CENTER, TestModelFactory.createCourseProgress()) },
            isJourneyLineVisible = false,
            isDoubleLane = false,
            level = UserLevel.ADVANCED,
            onCourseSelected = {},
        )
    }
}
