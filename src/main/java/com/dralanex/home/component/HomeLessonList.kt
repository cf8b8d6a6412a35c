/*
 * Lays out a horizontal, scrollable lane of lesson cards for one course, with a caller-supplied
 * leading item and an optional trailing button that leads to the next course.
 * LessonListViewContent builds the LazyRow and scrolls it to a focus index whenever the inputs
 * change. For each lesson it asks lessonCardState and buttonLabel to turn the lesson's access flag
 * and progress state into a card state and a button text. NextButtonView draws the trailing button
 * and passes the next course id back through the navigation callback.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSLessonCard
import com.dralanex.designsystem.components.DSLessonCardState
import com.dralanex.designsystem.components.DSLessonCardStyle
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.domain.useCase.content.model.LessonViewData
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.HomePreview

import kotlinx.coroutines.launch

/**
 * Horizontal course lane composable rendering lesson cards and an optional trailing "next course"
 * button.
 *
 * @param lessonList list of lessons. Null is treated as an empty list.
 * @param contentPadding applied to the surrounding LazyRow.
 * @param focusLeadingInset optional leading inset used when scrolling to the focused lesson.
 */
@Composable
fun LessonListViewContent(
    modifier: Modifier = Modifier,
    lessonList: List<LessonViewData>?,
    focusItemIndex: Int?,
    nextCourseId: Int?,
    nextButtonStyle: DSButtonStyle,
    nextButtonLeadingPadding: Dp,
    lessonCardTestId: (LessonViewData) -> String,
    nextCourseTestId: String,
    firstItem: @Composable () -> Unit,
    navigateToNextCourse: (nextCourseId: Int?) -> Unit,
    lessonCardStyle: DSLessonCardStyle,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    focusLeadingInset: Dp = 0.dp,
    onLessonSelected: (nextLessonId: Int) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    sharedRes: SharedRes = com.dralanex.home.view.service.compositionlocal.sharedRes,
    displayModeService: DisplayModeService = com.dralanex.home.view.service.compositionlocal.displayModeService,
) {
    val theme = LocalDSTheme.current
    val spacing = theme.spacing
    val widthBreakpoint = LocalDSWidthBreakpoint.current

    // select picks one of three values by width breakpoint, so the gap between cards and the
    // thickness of the line in it both grow on wider layouts.
    val laneLineWidth = widthBreakpoint.select(spacing.s24, spacing.s32, spacing.s40)
    val laneLineHeight = widthBreakpoint.select(6.dp, spacing.s8, spacing.s12)

    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The inset is negated because scrollToItem treats a positive offset as scrolling further
    // forward. A negative offset leaves the focused item that far from the leading edge: 16.dp at
    // density 2 gives -32 px.
    val focusLeadingOffsetPx = -with(density) { focusLeadingInset.roundToPx() }
    // The effect restarts whenever the focus index or the lesson list changes, so the row jumps
    // again after new data arrives. A null index means no scroll. The index counts LazyRow items,
    // where firstItem holds slot 0, so the first lesson sits at index 1.
    LaunchedEffect(focusItemIndex, lessonList) {
        coroutineScope.launch {
            focusItemIndex?.let { listState.scrollToItem(index = it, scrollOffset = focusLeadingOffsetPx) }
        }
    }

    // From here on, a null list behaves as an empty one: the row then holds only firstItem and the
    // trailing slot.
    val lessons = lessonList.orEmpty()
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item {
            firstItem()
        }
        // index is zero-based, so lessonNumber gives the one-based number shown on the card
        // ("Lesson 1", "Lesson 2", …).
        itemsIndexed(lessons) { index, lessonData ->
            val lessonNumber = index + 1
            // Keying the group by lesson id ties the card's remembered state, including the click
            // lambda, to the lesson rather than to its position.
            key(lessonData.lesson.id) {
                DSLessonCard(
                    lessonNumber = sharedRes.localize(StringKey.Lesson) + " " + lessonNumber,
                    lessonTitle =
                        displayModeService.getFormattedTitle(
                            contentId = lessonData.lesson.id.toString(),
                            title = lessonData.lesson.name,
                            progress = lessonData.lessonProgress.completionPercentage,
                        ),
                    state = lessonCardState(lessonData),
                    onClick = remember(onLessonSelected, lessonData) { { onLessonSelected(lessonData.lesson.id) } },
                    progress = lessonData.lessonProgress.completionPercentage,
                    style = lessonCardStyle,
                    buttonLabel = buttonLabel(lessonData, sharedRes),
                    testId = lessonCardTestId(lessonData),
                    imageContent = {
                        HomeImageView(
                            modifier = Modifier.fillMaxWidth().height(lessonCardStyle.imageHeight),
                            imageUrl = lessonData.lesson.pictureUrl
                        )
                    }
                )

                // Lane line between consecutive lesson cards
                if (lessonNumber < (lessonList?.size ?: 0)) {
                    // The lane line is as tall as the card's maximum height, so the centred line
                    // lines up with the centred cards. It is drawn after every card except the
                    // last: with 3 lessons, it follows cards 1 and 2.
                    HomeLaneView(
                        modifier = Modifier.width(laneLineWidth).height(lessonCardStyle.maxHeight),
                        laneColor = theme.colors.feedbackProgressCompletion,
                        laneThickness = laneLineHeight,
                        countOfLanes = 1,
                    )
                }
            }
        }
        // This trailing slot is always present. The next-course button appears only for a non-null
        // id, but the spacer is always added, so the lane ends with a gap as wide as a lane line.
        item {
            if (nextCourseId != null) {
                Box(
                    modifier = Modifier.testIdContainer(nextCourseTestId),
                    contentAlignment = Alignment.Center,
                ) {
                    NextButtonView(
                        Modifier.wrapContentHeight(),
                        nextButtonStyle = nextButtonStyle,
                        nextButtonLeadingPadding = nextButtonLeadingPadding,
                        nextCourseId = nextCourseId,
                        navigateToNextCourse = navigateToNextCourse,
                    )
                }
            }

            Spacer(modifier = Modifier.size(laneLineWidth))
        }
    }
}

/**
 * The branches are checked in order, so inaccessibility wins over progress. A FINISHED lesson that
 * is not accessible shows as NOT_ACCESSIBLE. Only CURRENT, STARTED and NEXT are highlighted, and
 * any other progress state falls back to DEFAULT.
 */
private fun lessonCardState(lessonData: LessonViewData): DSLessonCardState {
    return when {
        !lessonData.isAccessible -> DSLessonCardState.NOT_ACCESSIBLE
        lessonData.lessonProgress.state == LearnerProgressState.FINISHED -> DSLessonCardState.COMPLETED
        lessonData.lessonProgress.state == LearnerProgressState.CURRENT ||
            lessonData.lessonProgress.state == LearnerProgressState.STARTED ||
            lessonData.lessonProgress.state == LearnerProgressState.NEXT -> DSLessonCardState.HIGHLIGHTED
        else -> DSLessonCardState.DEFAULT
    }
}

/**
 * A null result means the card gets no action label. Inaccessible and finished lessons get none.
 * CURRENT and STARTED read as continue, and NEXT reads as start.
 */
private fun buttonLabel(
    lessonData: LessonViewData,
    sharedRes: SharedRes,
): String? {
    return when {
        !lessonData.isAccessible -> null
        lessonData.lessonProgress.state == LearnerProgressState.CURRENT ||
            lessonData.lessonProgress.state == LearnerProgressState.STARTED -> sharedRes.localize(StringKey.ContinueButton)
        lessonData.lessonProgress.state == LearnerProgressState.NEXT -> sharedRes.localize(StringKey.StartButton)
        else -> null
    }
}

@Composable
fun NextButtonView(
    modifier: Modifier,
    nextButtonStyle: DSButtonStyle,
    nextButtonLeadingPadding: Dp,
    nextCourseId: Int?,
    navigateToNextCourse: (nextCourseId: Int?) -> Unit,
    sharedRes: SharedRes = com.dralanex.home.view.service.compositionlocal.sharedRes,
) {
    // The caller sets the leading padding, so the gap after the last lane line can vary, while the
    // trailing padding is fixed at the theme's s40 step to keep the button clear of the row's end.
    Box(
        modifier =
            modifier.padding(
                start = nextButtonLeadingPadding,
                top = 0.dp,
                end = LocalDSTheme.current.spacing.s40,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The button's own BottomEnd alignment overrides the box's TopStart content alignment for
        // this child.
        DSButton(
            text = sharedRes.localize(StringKey.NextCourseButton),
            style = nextButtonStyle,
            modifier = Modifier.align(Alignment.BottomEnd),
            onClick = remember(navigateToNextCourse, nextCourseId) { { navigateToNextCourse(nextCourseId) } },
            trailingIcon = {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
            },
        )
    }
}

@Preview
@Composable
fun LessonListViewContentPreview() {
    // The preview renders HomePreview with empty content.
    HomePreview {}
}
