/*
 * Shows courses as a horizontally scrolling row of course pages, grouped by user level, with an
 * optional parallax background behind it. CourseListViewContainer gets the view model from Koin,
 * collects its state and forwards its callbacks. CourseListView then picks a loading, error or
 * content branch. CourseListContentView flattens the three level groups into one ordered list of
 * pages. findFocusIndexInCourseList turns a focused course id into an index in that same list,
 * which sets the first scroll position and decides which background pages draw first, while key()
 * gives each page one string shared by its list item and its background block.
 */
package com.dralanex.home.view.courseList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview

import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.courseCard
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.shared.domain.useCase.content.model.AlignedCourseConfig
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.courses.CourseListViewModel
import com.dralanex.home.shared.ui.viewmodel.courses.CoursesTestIds
import com.dralanex.home.shared.ui.viewmodel.courses.CoursesViewState
import com.dralanex.home.view.courseList.components.CoursePageBackgroundSegment
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.LocalTabBarOverlap

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.delay

import org.koin.compose.koinInject

@Composable
internal fun CourseListViewContainer(
    targetView: TargetView.Tab.CourseList
) {
    // The view model comes from Koin, and collecting its state flow recomposes this screen on each
    // emission.
    val model = koinInject<CourseListViewModel>()
    val state by model.state.collectAsState()

    // Keyed on the model, so onViewAppeared runs once per view model instance rather than on every
    // recomposition.
    LaunchedEffect(model) {
        model.onViewAppeared()
    }

    // ContactSupportPressed opens the support page, and every other error action retries.
    CourseListView(
        state = state,
        onCourseSelected = model::onCourseSelected,
        onErrorAction = { action ->
            when (action) {
                is ErrorViewAction.ContactSupportPressed -> model.showContactSupportPage()
                else -> model.onRetryClicked()
            }
        },
        focusElement = targetView.focusElement
    )
}

@Composable
fun CourseListView(
    state: CoursesViewState,
    onCourseSelected: (courseId: Int) -> Unit,
    focusElement: Int?,
    onErrorAction: (ErrorViewAction) -> Unit,
) {
    val dsTheme: DSTheme = LocalDSTheme.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = dsTheme.colors.backgroundPageSecondary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loading takes precedence over an error, and content shows only when the state is neither
        // loading nor in error.
        if (state.isLoading) {
            DSLoadingIndicator()
        } else if (state.error != null) {
            ErrorView(error = state.error, onAction = onErrorAction)
        } else {
            CourseListContentView(
                state = state,
                onCourseSelected = onCourseSelected,
                focusElement = focusElement
            )
        }
    }
}

@Composable
fun CourseListContentView(
    state: CoursesViewState,
    onCourseSelected: (courseId: Int) -> Unit,
    focusElement: Int?,
) {
    val dsTheme: DSTheme = LocalDSTheme.current
    val breakpoint: DSHeightBreakpoint = LocalDSHeightBreakpoint.current
    val tabBarOverlap = LocalTabBarOverlap.current

    // Each select returns one of its three arguments according to the current height breakpoint.
    val cardSize =
        breakpoint.select(dsTheme.courseCard.mobile, dsTheme.courseCard.tablet, dsTheme.courseCard.tabletLarge)
    val cardSpacing = breakpoint.select(dsTheme.spacing.s40, dsTheme.spacing.s64, dsTheme.spacing.s64)
    // Card width plus the gap after it is the horizontal step from one page to the next, and the
    // parallax maths below relies on it.
    val cardFullWidth = cardSize.size.width + cardSpacing
    val contentStartInset = breakpoint.select(dsTheme.spacing.s40, dsTheme.spacing.s64, dsTheme.spacing.s64)


    // Remembered against focusElement only, so the index is recomputed when the focus changes but
    // not when the state alone changes.
    val focusItemIndex = remember(focusElement) { findFocusIndexInCourseList(state, focusElement) }
    val courses = state.alignedCourses
    // Builds (level, page) pairs in beginner, intermediate, advanced order, and each page is a
    // list of aligned course configs. mapOf keeps insertion order, so these indexes match the
    // offsets added in findFocusIndexInCourseList.
    val userLevelCourses = remember(courses) {
        mapOf(
            UserLevel.BEGINNER to courses.beginner,
            UserLevel.INTERMEDIATE to courses.intermediate,
            UserLevel.ADVANCED to courses.advanced,
        ).flatMap { (level, userLevel) -> userLevel.courses.map { level to it } }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = dsTheme.colors.backgroundPageSecondary)
            .testIdContainer(CoursesTestIds.screen)
    ) {
        // Converted to pixels because LazyListState scroll offsets and graphicsLayer translation
        // are in pixels.
        val cardSpacingPx = with(LocalDensity.current) { cardSpacing.toPx() }
        val cardWidthWithSpacingPx = with(LocalDensity.current) { cardFullWidth.toPx() }
        val containerWidthPx = with(LocalDensity.current) { maxWidth.toPx() }
        val contentStartInsetPx = with(LocalDensity.current) { contentStartInset.toPx() }

        val initialFirst = focusItemIndex
        // Leading half-gap plus inset, minus half of the width left around one card step. With a
        // 40 px gap, a 40 px inset, a 1000 px container and a 400 px step, this gives 20 + 40 −
        // 300 = −240.
        val initialOffset = ((cardSpacingPx / 2f + contentStartInsetPx) -
                ((containerWidthPx - cardWidthWithSpacingPx) / 2f))
            .roundToInt()
        val listState = rememberLazyListState(
            initialFirstVisibleItemIndex = initialFirst,
            initialFirstVisibleItemScrollOffset = initialOffset
        )

        val enablePebbleBackground = LocalDSTheme.current.effects.pebbleBackgroundVisible
        if (enablePebbleBackground) {
            val parallaxFactor = 0.9f
            val maxHeightDp = maxHeight

            // The layout counts as compact when the available height is below one and a half card
            // widths, and compact layouts use smaller segments.
            val compactLayout = maxHeightDp < cardSize.size.width * 1.5f
            val widthDivisor = if (compactLayout) 0.45f else 0.75f

            val backgroundRowWidth = cardFullWidth * parallaxFactor
            // Each background page is 0.9 of a card step wide, and a segment is 0.45 or 0.75 of
            // that.
            val segmentWidth = backgroundRowWidth * widthDivisor

            // Background follows the list scroll at a reduced rate (parallax)
            val visibleItemOffset = remember(listState) {
                {
                    // Approximates the total scroll as whole steps plus the partial offset. At
                    // index 2 with a 400 px step and a 100 px offset, that is 900 px, which
                    // becomes a translation of −810 px.
                    val index = listState.firstVisibleItemIndex
                    val firstScrollPx = listState.firstVisibleItemScrollOffset
                    val scrollPx = (index * cardWidthWithSpacingPx) + firstScrollPx
                    -scrollPx * parallaxFactor
                }
            }

            val backgroundHeight = maxHeight
            // Unbounded wrapContentSize lets the row grow wider than the container, and clip
            // limits drawing. Reading the scroll lambda inside the graphicsLayer block updates
            // only the layer's translation while scrolling, with no recomposition. The padding
            // scales the list's start inset by the same factor.
            Row(
                modifier = Modifier
                    .wrapContentSize(Alignment.CenterStart, unbounded = true)
                    .graphicsLayer { clip = true; translationX = visibleItemOffset() }
                    .height(maxHeight)
                    .padding(horizontal = (cardSpacing + contentStartInset) * parallaxFactor),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Keyed by the page's id string, so each page's remembered priority flag stays
                // with that page.
                userLevelCourses.forEachIndexed { index, (userLevel, sectionCourses) ->
                    key("background-${sectionCourses.key()}") {
                        // Pages next to the focused one are drawn at once, the others after a short delay
                        val isPriorityCourse = remember { mutableStateOf(abs(index - focusItemIndex) <= 1) }
                        // Runs once when the block enters composition. Pages away from the focus
                        // switch to drawing after 400 ms, and priority pages are left as they are.
                        LaunchedEffect(Unit) {
                            if (!isPriorityCourse.value) {
                                delay(400L)
                                isPriorityCourse.value = true
                            }
                        }


                        // Any level beyond the three listed falls back to the beginner colour.
                        val coursePageColor = when (userLevel) {
                            UserLevel.BEGINNER -> dsTheme.colors.backgroundSurfaceLevelBeginner
                            UserLevel.INTERMEDIATE -> dsTheme.colors.backgroundSurfaceLevelIntermediate
                            UserLevel.ADVANCED -> dsTheme.colors.backgroundSurfaceLevelAdvanced
                            else -> dsTheme.colors.backgroundSurfaceLevelBeginner
                        }

                        val totalWidth = cardFullWidth * parallaxFactor
                        val pageSegmentWidth = segmentWidth
                        // This is the reciprocal of the divisor, truncated: 1 / 0.45 gives 2
                        // segments, covering 0.9 of the page, and 1 / 0.75 gives 1 segment,
                        // covering 0.75.
                        val partsPerCard = (totalWidth / pageSegmentWidth).toInt()

                        Row(
                            modifier = Modifier
                                .width(totalWidth)
                                .height(backgroundHeight),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            if (isPriorityCourse.value) {
                                repeat(partsPerCard) { segmentIndex ->
                                    val uniqueKey = index * 2 + segmentIndex
                                    CoursePageBackgroundSegment(
                                        segmentWidth = pageSegmentWidth,
                                        color = coursePageColor,
                                        assetIndex = uniqueKey
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxHeight()
                .testIdContainer(CoursesTestIds.listCourses),
            contentPadding = PaddingValues(start = contentStartInset + tabBarOverlap),
            state = listState,
        ) {
            // Items are keyed by the page's id string. LazyRow requires unique keys, so no two
            // pages may hold the same sequence of course ids.
            itemsIndexed(
                userLevelCourses,
                key = { _, (_, sectionCourses) -> "course-block-${sectionCourses.key()}" },
            ) { index, (userLevel, sectionCourses) ->
                val isLeftColumn = index == 0
                val hasMultipleCards = sectionCourses.size > 1
                val prevHasMultipleCards =
                    !isLeftColumn && (userLevelCourses.getOrNull(index - 1)?.second?.size ?: 1) > 1
                // Padding applies when this page or the one before it holds more than one card. A
                // single-card page after a two-card page still gets it, and index 0 looks only at
                // itself.
                val needPadding = hasMultipleCards || prevHasMultipleCards

                key("course-page-${index}") {
                    val cardModifier = if (isLeftColumn) {
                        Modifier.width(cardSize.size.width)
                    } else {
                        Modifier.width(cardFullWidth)
                    }

                    CoursePageView(
                        cardModifier,
                        sectionCourses,
                        userLevel,
                        !isLeftColumn,
                        needPadding,
                        onCourseSelected
                    )
                }

            }

            // Adds one trailing gap after the last page.
            item {
                Spacer(modifier = Modifier.width(cardSpacing))
            }
        }
    }
}

/**
 * Adds the page counts of earlier levels to the in-level index. With 3 beginner pages and the
 * focus in intermediate page 1, the result is 3 + 1 = 4. When no page matches, the result is 0.
 */
fun findFocusIndexInCourseList(state: CoursesViewState, focusElement: Int?): Int {
    val beginningIdx = findFocusElement(state.alignedCourses.beginner.courses, focusElement)
        ?.let { state.alignedCourses.beginner.courses.indexOf(it) }
    if (beginningIdx != null) return beginningIdx

    val intermediateIdx = findFocusElement(state.alignedCourses.intermediate.courses, focusElement)
        ?.let { state.alignedCourses.intermediate.courses.indexOf(it) }
    if (intermediateIdx != null) return state.alignedCourses.beginner.courses.size + intermediateIdx

    val advancedIdx = findFocusElement(state.alignedCourses.advanced.courses, focusElement)
        ?.let { state.alignedCourses.advanced.courses.indexOf(it) }
    if (advancedIdx != null) return state.alignedCourses.beginner.courses.size + state.alignedCourses.intermediate.courses.size + advancedIdx

    return 0
}

/**
 * Returns the first page in which any config's course id equals focusElement, or null when none
 * does.
 */
fun findFocusElement(
    courses: List<List<AlignedCourseConfig>>,
    focusElement: Int?
) = courses.firstOrNull { course -> course.any { it.course.id == focusElement } }

/**
 * Joins the page's course ids, each preceded by a dash; for example, ids 5 and 7 give "-5-7".
 */
fun List<AlignedCourseConfig>.key() = fold(initial = "") { acc, config -> "$acc-${config.course.id}" }

@Composable
@Preview
fun CourseListViewPreview() {
    // With isLoading false and no error, the preview renders the content branch.
    HomePreview {
        CourseListView(
            state = CoursesViewState(
                isLoading = false,
                error = null
            ),
            onCourseSelected = { },
            onErrorAction = { },
            focusElement = null
        )
    }
}

@Composable
@Preview
fun CourseListViewPreviewSMP() {
    SmpHomePreview {
        CourseListView(
            state = CoursesViewState(
                isLoading = false,
                error = null
            ),
            onCourseSelected = { },
            onErrorAction = { },
            focusElement = null
        )
    }
}
