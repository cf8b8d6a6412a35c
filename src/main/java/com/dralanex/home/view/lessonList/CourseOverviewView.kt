/*
 * Builds the course overview screen, which shows a course's hero header and its lesson list, and
 * links it to a CourseOverviewViewModel. CourseOverviewViewContainer gets the view model from Koin
 * and collects its state. It forwards route and lifecycle events and turns user actions into
 * CourseOverviewAction dispatches, always tagged with the current tab. CourseOverviewView then
 * picks a loading, error or content branch from LessonsViewState. CourseOverviewContentView sizes
 * the header, button and scroll padding for the current height breakpoint and passes the lessons
 * to LessonListViewContent. The two previews render CourseOverviewView with a test state and no-op
 * callbacks.
 */
package com.dralanex.home.view.lessonList

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSHeroHeader
import com.dralanex.designsystem.components.contentStart
import com.dralanex.designsystem.components.DSHeroImage
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.LessonListViewContent
import com.dralanex.home.component.image.HomeImagePlaceholder
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.domain.useCase.content.model.LessonListViewResource
import com.dralanex.home.shared.entity.Course
import com.dralanex.home.shared.entity.learnerJourney.CourseProgress
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.lessons.CourseOverviewAction
import com.dralanex.home.shared.ui.viewmodel.lessons.CourseOverviewViewModel
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonListTestIds
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonsViewState
import com.dralanex.home.util.extension.coursePageColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Container composable for the course overview screen.
 *
 * Initializes the ViewModel and handles lifecycle events.
 *
 * @param targetView The target view containing course and navigation information
 */
@Composable
fun CourseOverviewViewContainer(targetView: TargetView.LessonsList) {
    // Only the course id keys the view model below, so opening another course builds a fresh
    // model, while a tab change on the same course reuses it.
    val courseId = targetView.course.id
    val koin = getKoin()
    val model = remember(courseId) {
        // Koin receives the course id and the tab as constructor parameters. Later tab changes
        // reach the existing model through updateRoute instead.
        koin.get<CourseOverviewViewModel> { parametersOf(courseId, targetView.tab) }
    }
    // Keyed on the model, so onRemoved runs for the old instance when the course id swaps it out,
    // and also when the screen leaves composition.
    DisposableEffect(model) { onDispose { model.onRemoved() } }

    // Each new state the view model emits recomposes the screen through this delegated value.
    val state by model.state.collectAsState()

    val dsTheme = LocalDSTheme.current

    // Runs on first composition and again each time the tab changes. The model therefore follows
    // the route without being recreated.
    LaunchedEffect(targetView.tab) {
        model.updateRoute(targetView.tab)
    }

    // Fires once per model instance, so a course change reports a new appearance and a tab change
    // does not.
    LaunchedEffect(model) {
        model.onViewAppeared()
    }

    // Intercepts the system back gesture and sends it as the same BackPressed action as the
    // on-screen back button, so both paths share one handling.
    BackHandler {
        model.dispatch(CourseOverviewAction.BackPressed(targetView.tab))
    }

    // Dismissing an error is treated as going back, and retry and contact support map to their own
    // actions.
    CourseOverviewView(
        state = state,
        levelColor = targetView.course.level.coursePageColor(dsTheme),
        backButtonTitle = targetView.backButtonTitle,
        focusElement = targetView.focusElement,
        onLessonSelected = { lessonId -> model.dispatch(CourseOverviewAction.LessonSelected(lessonId, targetView.tab)) },
        onNextCourse = { model.dispatch(CourseOverviewAction.NextCoursePressed(targetView.tab)) },
        onBack = { model.dispatch(CourseOverviewAction.BackPressed(targetView.tab)) },
        onErrorAction = { action ->
            when (action) {
                is ErrorViewAction.RetryPressed -> model.dispatch(CourseOverviewAction.RetryPressed)
                is ErrorViewAction.DismissPressed -> model.dispatch(CourseOverviewAction.BackPressed(targetView.tab))
                is ErrorViewAction.ContactSupportPressed -> model.dispatch(CourseOverviewAction.ContactSupportPressed)
                is ErrorViewAction.SignOutPressed -> Unit // Not used in this screen
            }
        }
    )
}

/**
 * Main viewer for course overview screen.
 *
 * Handles loading state, error state, and content display.
 *
 * @param state Current loading and error state
 * @param levelColor Background color based on course level
 * @param backButtonTitle Title text for the back button
 * @param focusElement Optional lesson ID to focus
 * @param onLessonSelected Callback when lesson is selected
 * @param onNextCourse Callback when next course is pressed
 * @param onBack Callback when back is pressed
 * @param onErrorAction Callback for error actions
 */
@Composable
fun CourseOverviewView(
    state: LessonsViewState,
    levelColor: Color,
    backButtonTitle: String,
    focusElement: Int?,
    onLessonSelected: (Int) -> Unit,
    onNextCourse: () -> Unit,
    onBack: () -> Unit,
    onErrorAction: (ErrorViewAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(levelColor)
            .testIdContainer(LessonListTestIds.screen),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The branches are checked in order, so isLoading wins even if an error is also set, and
        // content shows only when neither applies.
        when {
            state.isLoading -> DSLoadingIndicator()
            state.error != null -> {
                // Inside this branch, the null check above lets state.error pass straight through
                // as a non-null value.
                ErrorView(
                    error = state.error,
                    onAction = onErrorAction,
                    backButtonTitle = backButtonTitle,
                )
            }
            else -> {
                CourseOverviewContentView(
                    state = state,
                    levelColor = levelColor,
                    backButtonTitle = backButtonTitle,
                    focusElement = focusElement,
                    onLessonSelected = onLessonSelected,
                    onNextCourse = onNextCourse,
                    onBack = onBack,
                )
            }
        }
    }
}

/**
 * Content view for course overview screen.
 *
 * Displays hero header, course title, and lesson list.
 *
 * @param state Current loading and error state
 * @param levelColor Color based on course level, used behind the hero image
 * @param backButtonTitle Title text for the back button
 * @param focusElement Optional lesson ID to focus
 * @param onLessonSelected Callback when lesson is selected
 * @param onNextCourse Callback when next course is pressed
 * @param onBack Callback when back is pressed
 * @param titleDisplayModeService Display mode service for formatting the title
 * @param sharedRes Shared resources passed to the lesson list
 */
@Composable
fun CourseOverviewContentView(
    state: LessonsViewState,
    levelColor: Color,
    backButtonTitle: String,
    focusElement: Int?,
    onLessonSelected: (Int) -> Unit,
    onNextCourse: () -> Unit,
    onBack: () -> Unit,
    titleDisplayModeService: DisplayModeService = getDisplayModeService(),
    sharedRes: SharedRes = getSharedRes(),
) {
    // The height breakpoint drives three choices on this screen: the style bundle, the next-course
    // button style and the button leading padding. Each uses one select call with three
    // candidates.
    val theme = LocalDSTheme.current
    val heightBreakpoint = LocalDSHeightBreakpoint.current
    // The m, l and xl style bundles are passed in that slot order. The later select calls use the
    // same slot order for their compact and larger variants.
    val style = heightBreakpoint.select(CourseOverviewStyle.m(theme), CourseOverviewStyle.l(theme), CourseOverviewStyle.xl(theme))

    val direction = LocalLayoutDirection.current
    // The safe insets are read on every composition. The derived values below combine them with
    // the style's own spacing.
    val safeInsets = dsAppSafeInsets().asPaddingValues()

    // Recomputed when the style or layout direction changes. The start inset is resolved against
    // the direction, so in right-to-left layouts the physical right inset is used.
    val scrollContentStart by remember(style, direction) {
        derivedStateOf {
            style.heroHeader.contentStart(safeInsets.calculateStartPadding(direction))
        }
    }
    // The end padding is the larger of the style padding and the end inset. For example, a 24dp
    // style padding against a 48dp inset gives 48dp, and against a 0dp inset gives 24dp.
    val scrollContentPadding by remember(style, direction, scrollContentStart) {
        derivedStateOf {
            PaddingValues(
                start = scrollContentStart,
                end = maxOf(style.scrollContentPadding, safeInsets.calculateEndPadding(direction)),
            )
        }
    }

    val contentData = state.lessonListViewResource
    // A missing resource leaves lessons null, which also makes the focus index null. With lesson
    // ids [3, 7, 9], a focusElement of 7 gives index 1. An unknown id such as 42 makes
    // indexOfFirst return -1, which takeIf rejects, so the index falls back to 0. An empty list
    // gives null.
    val lessons = contentData?.lessonList

    // Index of the focused lesson, falling back to the first lesson
    val currentLessonIndex = lessons?.let { fullList ->
        focusElement?.let { id -> fullList.indexOfFirst { it.lesson.id == id }.takeIf { it >= 0 } }
            ?: fullList.indices.firstOrNull()
    }

    // When there is no resource, the safe-call chain yields null, and toString() on that produces
    // the text "null" rather than an empty string.
    val courseId = contentData?.course?.id.toString()
    val courseTitle = contentData?.course?.name ?: ""
    // Stays null when no progress is loaded. The title formatter gets that null, while the header
    // below substitutes 0f.
    val progress = contentData?.courseProgress?.completionPercentage
    val formattedTitle = titleDisplayModeService.getFormattedTitle(courseId, courseTitle, progress)

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The back button title, formatted title, header styles, image size, image slot and back
        // callback are passed by position, so their order must match DSHeroHeader's parameters.
        DSHeroHeader(
            backButtonTitle,
            formattedTitle,
            style.heroHeader,
            style.heroHeaderContent,
            style.imageSize,
            {
                // The level colour used for the screen background also fills the shape behind the
                // hero image.
                DSHeroImage(pebbleColor = levelColor) {
                    HomeImageView(
                        imageUrl = state.lessonListViewResource?.course?.heroImageUrl.orEmpty(),
                        loadingBackground = HomeImagePlaceholder.heroGround,
                    )
                }
            },
            onBack,
            descBelowTitle = contentData?.course?.description,
            completion = contentData?.courseProgress?.completionPercentage ?: 0f,
            testId = LessonListTestIds.header,
        )

        // Only an explicit true from the resource highlights the next-course button as primary. A
        // false or missing resource falls back to the secondary style.
        val cta = if (contentData?.highlightNextCourseButton == true) {
            // In the first breakpoint slot, the small button gets 24-spacing horizontal and 6dp
            // vertical padding instead of its defaults. The other two slots use the medium button
            // unchanged.
            heightBreakpoint.select(
                theme.button.primarySmall.copy(
                    horizontalPadding = theme.spacing.s24,
                    verticalPadding = 6.dp,
                ),
                theme.button.primaryMedium,
                theme.button.primaryMedium,
            )
        } else {
            // The secondary small variant gets the same padding override plus the labelS text
            // style.
            heightBreakpoint.select(
                theme.button.secondarySmall.copy(
                    horizontalPadding = theme.spacing.s24,
                    verticalPadding = 6.dp,
                    textStyle = theme.typography.labelS,
                ),
                theme.button.secondaryMedium,
                theme.button.secondaryMedium,
            )
        }
        // Passed to the list as the next-course button's leading padding: s24 in the first
        // breakpoint slot and s40 in the other two.
        val contentPadding = heightBreakpoint.select(
            theme.spacing.s24,
            theme.spacing.s40,
            theme.spacing.s40,
        )

        // Takes the height left under the header and centres the lesson list vertically within it.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            // The list gets the lessons, the focus index computed above and the breakpoint-chosen
            // button style. It also gets the scroll padding derived from the header and insets,
            // plus a per-lesson test id built from each lesson id. firstItem is an empty slot.
            LessonListViewContent(
                modifier = Modifier.testIdContainer(LessonListTestIds.listLessons),
                lessonList = lessons,
                focusItemIndex = currentLessonIndex,
                nextCourseId = contentData?.course?.nextCourseId,
                nextButtonStyle = cta,
                nextButtonLeadingPadding = contentPadding,
                lessonCardTestId = { LessonListTestIds.cardLesson(it.lesson.id) },
                nextCourseTestId = LessonListTestIds.buttonNextCourse,
                firstItem = {},
                navigateToNextCourse = { onNextCourse() },
                lessonCardStyle = style.lessonCard,
                contentPadding = scrollContentPadding,
                onLessonSelected = onLessonSelected,
                sharedRes = sharedRes,
            )
        }
    }
}

/**
 * Preview for mobile layout.
 *
 * Shows course overview screen in phone orientation.
 */
@Composable
fun CourseOverviewViewPhonePreview() {
    // HomePreview wraps the screen. The state comes from TestModelFactory, and with a null
    // focusElement the first lesson is focused.
    HomePreview {
        CourseOverviewView(
            state = TestModelFactory.createLessonsTestViewState(),
            levelColor = Color.Black,
            backButtonTitle = "Back",
            focusElement = null,
            onLessonSelected = {},
            onNextCourse = {},
            onBack = {},
            onErrorAction = {},
        )
    }
}

/**
 * Preview for tablet layout.
 *
 * Shows course overview screen in tablet orientation.
 */
@Composable
fun CourseOverviewViewTabletPreview() {
    HomePreview {
        // The arguments are identical to the phone preview's.
        CourseOverviewView(
            state = TestModelFactory.createLessonsTestViewState(),
            levelColor = Color.Black,
            backButtonTitle = "Back",
            focusElement = null,
            onLessonSelected = {},
            onNextCourse = {},
            onBack = {},
            onErrorAction = {},
        )
    }
}
