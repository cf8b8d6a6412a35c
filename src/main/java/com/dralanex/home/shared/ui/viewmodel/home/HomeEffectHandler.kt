/*
 * Turns each home-screen effect into its side work: loading home data, tracking, navigation,
 * paywall launch, host outputs and error actions. Only FetchHomeData feeds a result back through
 * dispatch, as HomeDataLoaded or HomeDataLoadFailed. Every other branch calls an injected
 * collaborator and returns without dispatching. Koin resolves each dependency lazily on first
 * access, so a collaborator must be registered before the first effect that uses it runs.
 */
package com.dralanex.home.shared.ui.viewmodel.home

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.useCase.content.GetHomeDataUseCase
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeEffectHandler :
    KoinComponent,
    EffectHandler<HomeAction, HomeEffect> {

    private val homeDataUseCase: GetHomeDataUseCase by inject()
    private val homeTrackingUiEvents: TrackingViewLifecycleEvents by inject()
    private val hostInterface: HostInterface by inject()
    private val errorHandler: ErrorHandler by inject()
    private val router: HomeRouterViewModel by inject()
    private val appConfigRepository: AppConfigRepository by inject()
    private val paywallLauncher: PaywallLauncher by inject()
    private val homeOutputs: HomeOutputs by inject()

    override suspend fun invoke(
        effect: HomeEffect,
        dispatch: (HomeAction) -> Unit
    ) {
        when (effect) {
            is HomeEffect.FetchHomeData -> {
                // The result is folded into exactly one action. On success the loaded data goes
                // out in HomeDataLoaded. On failure the error is first reported with the Home
                // source page, then wrapped in AppError.ContentFetching, so the dispatched failure
                // carries a typed error instead of the raw throwable.
                homeDataUseCase(effect.courseId).fold(
                    onSuccess = { dispatch(HomeAction.HomeDataLoaded(it)) },
                    onFailure = { error ->
                        errorHandler.reportError(
                            error,
                            ErrorTracking.SourcePage.Home.string
                        )
                        dispatch(HomeAction.HomeDataLoadFailed(AppError.ContentFetching(error)))
                    }
                )
            }

            is HomeEffect.TrackViewAppeared -> {
                // Each appearance records a Home page visit. The activity stats button impression
                // is sent only when the effect says the survey entry is shown, so impressions are
                // not counted for a hidden button.
                homeTrackingUiEvents.track(ViewLifecycleEvents.PageVisited(UserInteractionEvents.Page.Home))
                if (effect.showActivityStatsSurveyEntry) {
                    hostInterface.trackEvent(
                        UserInteractionEvents.ActivityStatsButtonDisplayed().asMap,
                        false
                    )
                }
            }

            is HomeEffect.NavigateToLesson -> {
                // Both ids go to the router, so the lesson is opened in the context of the course
                // the effect names.
                router.navigateAsync(
                    UserInteraction.Home.LessonSelected(
                        lessonId = effect.lessonId,
                        courseId = effect.courseId
                    )
                )
            }

            // The flavor is read from the repository's current value each time this effect runs,
            // not cached, so the branch follows whatever flavor is set at that moment.
            HomeEffect.NavigateToFreeTrial -> {
                // The SMP flavor opens the paywall; other flavors go through the router.
                if (appConfigRepository.productFlavor.value == AppConfigRepository.ProductFlavor.SMP) {
                    paywallLauncher.launchPaywall(PaywallTrigger.HomePremiumButton)
                } else {
                    router.navigateAsync(UserInteraction.Home.FreeTrialButtonPressed)
                }
            }

            is HomeEffect.NavigateToNextCourse -> {
                router.navigateAsync(UserInteraction.Home.NextCoursePressed(effect.courseId))
            }

            is HomeEffect.NavigateToRecentlyPlayedSong -> {
                router.navigateAsync(UserInteraction.Home.RecentlyPlayedSongPressed(effect.song))
            }

            // The click is tracked before TelemetryStatsRequested is emitted. The router is not
            // involved here; whoever collects homeOutputs handles the request.
            HomeEffect.NavigateToActivityStatsSurvey -> {
                hostInterface.trackEvent(
                    UserInteractionEvents.ActivityStatsButtonClicked().asMap,
                    false
                )
                homeOutputs.emit(HomeOutput.TelemetryStatsRequested)
            }

            // Only the output is emitted here; unlike the survey button, no tracking event is
            // sent.
            HomeEffect.NavigateToStreak ->
                homeOutputs.emit(HomeOutput.StreakRequested)

            // Retry and ContactSupport both delegate entirely to the error handler, and this
            // handler dispatches no action for either.
            HomeEffect.Retry -> {
                errorHandler.onRetryClicked()
            }

            HomeEffect.ContactSupport -> {
                errorHandler.onContactSupportClicked()
            }
        }
    }
}
