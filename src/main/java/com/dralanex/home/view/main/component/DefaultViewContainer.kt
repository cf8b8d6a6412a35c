/*
 * Picks the composable that renders the current navigation target's view, choosing between the
 * mock trainer and TrainerSolsaniaView by a repository flag. The error handler's state is
 * collected before the branch, so the error screen reads its latest value. Button presses on that
 * screen go back to the same handler as error events. Targets that no branch lists render nothing.
 */
package com.dralanex.home.view.main.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dralanex.home.component.ErrorCoordinator
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.ui.error.ErrorEvent
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.view.lessonAssessment.LessonAssessmentViewContainer
import com.dralanex.home.view.lessonList.CourseOverviewViewContainer
import com.dralanex.home.view.songs.categoryDetail.SongCategoryDetailContainerView
import com.dralanex.home.view.songs.categorySelector.SongCategorySelectorContainerView
import com.dralanex.home.view.songs.collectionDetail.SongCollectionDetailContainerView
import com.dralanex.home.view.songs.favorites.FavoritesCollectionDetailContainerView
import com.dralanex.home.view.songs.levelSelector.SongLevelSelectorContainerView
import com.dralanex.home.view.stepList.StepListViewContainer
import com.dralanex.home.view.trainer.TrainerMockContainerView
import com.dralanex.home.view.trainer.TrainerSolsaniaView
import org.koin.compose.koinInject

@Composable
internal fun DefaultViewContainer(
    navTarget: NavTarget
) {
    val trainerConfigRepository = koinInject<TrainerConfigRepository>()
    // This flag is read as a plain value when the composable runs, and the trainer branch below
    // follows whatever it held at that point.
    val useTrainerMock = trainerConfigRepository.useTrainerMock
    val errorHandler = koinInject<ErrorHandler>()
    // This is collected above the when, so it happens on every composition whichever view is
    // shown. The Error branch then reads only errorState.value.
    val errorState = errorHandler.state.collectAsState()


    // Binding targetView in the when subject smart-casts it, so each branch receives its own
    // subtype. A null target, or any type not listed, reaches else and shows nothing.
    when (val targetView = navTarget.targetView) {
        is TargetView.StepsList -> StepListViewContainer(targetView)
        is TargetView.Trainer -> if (useTrainerMock) {
            TrainerMockContainerView(targetView)
        } else {
            TrainerSolsaniaView(targetView)
        }

        is TargetView.LessonsList -> CourseOverviewViewContainer(targetView)
        is TargetView.LessonAssessment -> LessonAssessmentViewContainer(targetView)
        is TargetView.SongLevelSelector -> SongLevelSelectorContainerView()
        is TargetView.SongCategorySelector -> SongCategorySelectorContainerView()
        is TargetView.SongCollectionDetail -> SongCollectionDetailContainerView(targetView)
        is TargetView.SongCategoryDetail -> SongCategoryDetailContainerView(targetView)
        is TargetView.FavoritesCollectionDetail -> FavoritesCollectionDetailContainerView(
            targetView = targetView,
        )

        is TargetView.Error -> ErrorCoordinator(
            errorState = errorState.value,
            onAction = { action ->
                when (action) {
                    is ErrorViewAction.RetryPressed -> {
                        // Each ErrorViewAction maps one to one to the ErrorEvent of the same name.
                        // What happens next is left to the handler, whose new state then reaches
                        // ErrorCoordinator through errorState.
                        errorHandler.dispatch(ErrorEvent.RetryClicked)
                    }

                    is ErrorViewAction.ContactSupportPressed -> {
                        errorHandler.dispatch(
                            ErrorEvent.ContactSupportClicked
                        )
                    }

                    is ErrorViewAction.SignOutPressed -> {
                        errorHandler.dispatch(
                            ErrorEvent.SignOutClicked
                        )
                    }

                    is ErrorViewAction.DismissPressed -> {
                        errorHandler.dispatch(
                            ErrorEvent.DismissClicked
                        )
                    }
                }
            }

        )

        else -> Unit
    }
}
