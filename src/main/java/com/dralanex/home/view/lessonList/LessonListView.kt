/*
 * Renders the lesson list screen for one course. A container injects the view model and
 * configuration through Koin, collects its state, starts loading when the course changes, and
 * hands the state plus navigation lambdas to a stateless view. That view chooses between a
 * spinner, an error view and the content. The content stacks a course header, with an optional
 * progress ring, above the lesson list, which starts at a computed focus index. Every user action
 * goes back to the view model with the tab and course id of the target view.
 */
package com.dralanex.home.view.lessonList

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Dralanex.Home.Shared.R
import com.dralanex.home.component.ErrorView
import com.dralanex.home.component.HeaderStageView
import com.dralanex.home.component.LessonListViewContent
import com.dralanex.home.component.modifier.testId
import com.dralanex.home.component.progress.CircularProgressView
import com.dralanex.home.shared.entity.learnerJourney.isProgressVisible
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.imageLoader.HeroImageViewConfig
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonListTestIds
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonListViewModel
import com.dralanex.home.shared.ui.viewmodel.lessons.LessonsViewState
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.displayModeService

import org.koin.compose.koinInject

/**
 * The main screen (view) of the LessonListView MVVM architecture.
 *
 * Responsibilities:
 * - Represent the lesson list screen in Compose.
 * - Show loading and error states
 * - Render the list of lessons (title, progress, ...) and course header information.
 * - Pass user actions (e.g., “on lesson clicked”, “on back clicked”) through to ViewModel callbacks.
 */
@Composable
public fun LessonListViewContainer(targetView: TargetView.LessonsList, level: AppConfiguration.Level = koinInject(), view: AppConfiguration.LessonListView = koinInject(), config: HeroImageViewConfig = koinInject()){
    // The state is collected as Compose State, so each new emission from the view model recomposes
    // this screen.
    val viewModel = koinInject<LessonListViewModel>()
    val state by viewModel.state.collectAsState()
    // The effect is keyed on a constant and the course id, so it runs on first composition and
    // again only when the course id changes. Lessons are requested before onViewAppeared is
    // called.
    LaunchedEffect("lesson-list-view", targetView.course.id){
        viewModel.loadLessonsFor(targetView.course.id)
        viewModel.onViewAppeared()
    }

    // The system back gesture runs the same navigateBack call as the header back button and the
    // error view's dismiss action.
    BackHandler (
        onBack = {
            viewModel.navigateBack(tab = targetView.tab, courseId = targetView.course.id)
        }
    )
    // These arguments are positional and must match LessonListView's parameter order. The
    // background colour comes from the course level through the level config. The next-course
    // lambda ignores its Int argument and always passes the target view's course id.
    LessonListView(
        state,
        { viewModel.navigateToStepList(targetView.tab,it, targetView.course.id) },
        level.color(targetView.course.level).toColor(),
        targetView.backButtonTitle,
        { viewModel.navigateBack(tab = targetView.tab, courseId = targetView.course.id) },
        { viewModel.navigateToNextCourse(tab = targetView.tab, courseId = targetView.course.id) },
        targetView.focusElement,
        config,
        view,
        onErrorAction = {
            when (it) {
                is ErrorViewAction.ContactSupportPressed -> viewModel.showContactSupportPage()
                is ErrorViewAction.DismissPressed -> viewModel.navigateBack(tab = targetView.tab, courseId = targetView.course.id)
                is ErrorViewAction.RetryPressed -> viewModel.onRetryClicked()
            }
        }
    )
}

/**
 * This view is stateless. The state alone picks what is shown, and every action leaves through the
 * callbacks.
 */
@Composable
fun LessonListView(
    state: LessonsViewState,
    navigateToStepList : (Int) -> Unit,
    backgroundColor: Color,
    backButtonTitle: String,
    navigateBack : () -> Unit,
    navigateToNextCourse : (Int) -> Unit,
    focusElement: Int?,
    imageViewConfig: HeroImageViewConfig,
    lessonListViewConfig: AppConfiguration.LessonListView,
    onErrorAction : (ErrorViewAction) -> Unit
) {
    Column(
        Modifier.fillMaxSize().background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loading is checked first, so a state that is both loading and failed shows only the
        // spinner. Content is shown only when the state is not loading and has no error, even if
        // the lesson resource is still null.
        when {
            // Show the loading screen
            state.isLoading -> {
                CircularProgressIndicator()
            }
            state.error != null -> {
                ErrorView(
                    action = onErrorAction,
                    error = state.error,
                    backButtonTitle = backButtonTitle
                )
            }
            // Show the lesson list screen with the course header
            else -> {
                // The content has null-safe fallbacks, so it still composes when the lesson
                // resource is missing.
                LessonListContentView(
                    state = state,
                    navigateToStepList = navigateToStepList,
                    backgroundColor = backgroundColor,
                    backButtonTitle = backButtonTitle,
                    lessonListViewConfig = lessonListViewConfig,
                    navigateToNextCourse = navigateToNextCourse,
                    navigateBack = navigateBack,
                    focusElement = focusElement,
                    imageViewConfig = imageViewConfig
                )
            }
        }
    }
}

/**
 * The display mode service defaults to the composition-local value, so callers only pass it to
 * override it.
 */
@Composable
fun LessonListContentView(
    state : LessonsViewState,
    navigateToStepList : (Int) -> Unit,
    backgroundColor: Color,
    backButtonTitle: String,
    lessonListViewConfig: AppConfiguration.LessonListView,
    navigateToNextCourse : (Int) -> Unit,
    navigateBack : () -> Unit,
    focusElement: Int?,
    imageViewConfig: HeroImageViewConfig,
    service: DisplayModeService = displayModeService,
    ) {
    val lessonListStartPadding = lessonListViewConfig.lessonListStartPadding
    // This is null when the state has no lesson resource. Later steps read it with safe calls.
    val lessonList = state.lessonListViewResource?.lessonList
    // The service builds the header title from the course id, the name and the completion
    // percentage. A missing name is passed as an empty string.
    val courseHeaderTitle =  service.getFormattedTitle(state.lessonListViewResource?.course?.id.toString(),state.lessonListViewResource?.course?.name ?: "", state.lessonListViewResource?.courseProgress?.completionPercentage)
    // The focus index is the position of the lesson whose id equals focusElement. If no lesson
    // matches, it is the first index. For example, with lesson ids [4, 7, 9], a focusElement of 7
    // gives 1, while 5 or null gives 0. An empty or null list gives null.
    val focusIndex = lessonList?.firstOrNull { it.lesson.id == focusElement }?.let {
        l -> lessonList?.indexOf(l)
    } ?: lessonList?.withIndex()?.firstOrNull()?.index

    // Top-start arrangement keeps the header pinned above the list rather than centred like the
    // parent column.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The description falls back to an empty string. The hero image URL may be null, and the
        // masked image is configured by imageViewConfig.
        HeaderStageView(
            backgroundColor = backgroundColor,
            title = courseHeaderTitle,
            subtitle = state.lessonListViewResource?.course?.description ?: "",
            heroImageUrl = state.lessonListViewResource?.course?.heroImageUrl,
            heroImageMask = R.drawable.hero_mask,
            heroImageViewConfig = imageViewConfig,
            headerViewConfig = lessonListViewConfig.headerViewConfig,
            backButtonTitle = backButtonTitle,
            onBackClick = navigateBack,
            topContent = {
                val progress = state.lessonListViewResource?.courseProgress?.completionPercentage
                if (progress != null && progress.isProgressVisible()) {
                    // The ring is drawn only when a completion percentage exists and
                    // isProgressVisible accepts it. It sits at the top-left corner, offset by the
                    // padding values from the config in dp.
                    CircularProgressView(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(
                                start = lessonListViewConfig.progressViewStartPadding.dp,
                                top = lessonListViewConfig.progressViewTopPadding.dp
                            ),
                        lessonListViewConfig.progressView,
                        progress
                    )
                }
            },
            backButtonTestId = LessonListTestIds.buttonBack
        )
        // The box takes the height left under the header and centres the list in it.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The next-course button is highlighted only when the flag is exactly true, so null
            // counts as false. Reaching the end of the map calls navigateToNextCourse. Each lesson
            // card's test id is built from its lesson id.
            LessonListViewContent(
                lessonList = lessonList,
                navigateLesson = navigateToStepList,
                focusIndex = focusIndex,
                nextCourseId = state.lessonListViewResource?.course?.nextCourseId,
                hightlightNextCourseButton = state.lessonListViewResource?.highlightNextCourseButton == true,
                onMapCompleted = navigateToNextCourse,
                startPaddingSpace = {
                    Spacer(modifier = Modifier.size(lessonListStartPadding.dp))
                },
                lessonListViewConfig = lessonListViewConfig,
                imageViewConfig = imageViewConfig,
                getTestId = { element -> LessonListTestIds.cardLesson(element.lesson.id) },
                nextCourseButtonTestId = LessonListTestIds.buttonNextCourse,
                modifier = Modifier.testId(LessonListTestIds.listLessons)
            )
        }
    }
}

/**
 * The preview uses a default LessonsViewState and no-op callbacks, so it shows whichever branch
 * those defaults select. Its configs come from koinInject inside HomePreview.
 */
@Preview(showSystemUi = true)
@Composable
fun LessonListViewPreview() {
    HomePreview {
        LessonListView(
            state = LessonsViewState(),
            navigateToStepList = {},
            backgroundColor = Color.White,
            backButtonTitle = "",
            navigateBack = {},
            navigateToNextCourse = {},
            focusElement = null,
            imageViewConfig = koinInject(),
            lessonListViewConfig = koinInject(),
            onErrorAction = {}
        )
    }
}
