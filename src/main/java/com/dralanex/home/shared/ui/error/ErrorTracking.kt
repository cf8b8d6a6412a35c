/*
 * Reports what users do on the error screen as analytics events: viewing it, dismissing it,
 * clicking retry, a retry failing, and signing out. Each method reduces the AppError to its
 * cause's message and sends it through the injected TrackingViewLifecycleEvents, together with a
 * caller-supplied source page string. Retry-related events also carry the attempt count. Only
 * retry failures add a coarse category, computed by errorCategoryOf. The class holds no state
 * besides the tracker, so the methods can be called in any order.
 */
package com.dralanex.home.shared.ui.error

import com.dralanex.home.shared.domain.useCase.smpAuth.RefreshTokenException
import com.dralanex.home.shared.services.tracking.visitedPage.TrackingViewLifecycleEvents
import com.dralanex.home.shared.services.tracking.visitedPage.ViewLifecycleEvents
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.util.errors.AuthorizationException
import com.dralanex.home.shared.util.errors.ServerErrorException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ErrorTracking : KoinComponent {
    /**
     * The Koin inject delegate is lazy, so the tracker is resolved on the first track call. A
     * binding for TrackingViewLifecycleEvents must exist by then, or that call fails.
     */
    private val homeTrackingUiEvents by inject<TrackingViewLifecycleEvents>()

    /**
     * The string values are the readable labels that can be passed as sourcePage. These methods
     * take a plain String, so the enum names themselves are never sent.
     */
    enum class SourcePage(val string: String) {
        AppStart("App start"),
        Home("Home"),
        Courses("Courses"),
        Songs("Songs"),
        LessonList("Lessons page"),
        LessonStepList("StepNavigator"),
        LessonAssessment("Lesson Assessment Screen"),
        Trainer("Trainer"),
        CategoryDetail("Category Page"),
        CategoriesSelector("Category Selector View"),
        LevelSelector("Level Selector View"),
        CollectionDetail("Collection Detail Page"),
        FavoriteSongs("Favorite Songs"),
        ErrorScreen("Error View"),
        NA("NA"),

        LessonListStrategy("Lesson List Strategy"),
        LessonStepListStrategy("Lesson Step List Strategy"),

        HomeRouterViewModel("Home Router ViewModel"),
        RootTabStrategy("Root Tab Strategy"),
        TrainerStrategy("Trainer Strategy"),
        RoutingStrategy("Routing Strategy"),
        DeeplinkStrategy("Deeplink Strategy"),
        HomeRouterEffectHandler("Home Router Effect Handler"),
        AppLifecycleSyncService("App Lifecycle Sync Service"),
    }

    fun trackErrorScreenViewed(error: AppError, sourcePage: String) {
        // Both a null cause and a cause with a null message become "NA", so the two cases look the
        // same in the event.
        val message = error.cause?.message ?: "NA"

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.ErrorView.ErrorVisited(
                rootCause = message,
                errorSourcePage = sourcePage,
            )
        )
    }

    fun trackDismissButtonClicked(error: AppError, sourcePage: String) {
        val message = error.cause?.message ?: "NA"

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.ErrorView.DismissClickedButton(
                rootCause = message,
                errorSourcePage = sourcePage,
            )
        )
    }

    /**
     * retryAttempts is forwarded unchanged, with no range check.
     */
    fun trackRetryButtonClicked(error: AppError, sourcePage: String, retryAttempts: Int) {
        val message = error.cause?.message ?: "NA"

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.ErrorView.RetryClickedButton(
                rootCause = message,
                errorSourcePage = sourcePage,
                retryAttempts = retryAttempts,
            )
        )
    }

    fun trackRetryFailed(error: AppError, sourcePage: String, retryAttempts: Int) {
        val message = error.cause?.message ?: "NA"

        // A null cause is labelled "Unknown" without calling errorCategoryOf.
        val category = error.cause?.let(::errorCategoryOf)
            ?: "Unknown"

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.ErrorView.RetryFailedEvent(
                rootCause = message,
                errorCategory = category,
                errorSourcePage = sourcePage,
                retryAttempts = retryAttempts,
            )
        )
    }

    fun trackSignOutFromErrorScreen(error: AppError?, sourcePage: String, retryAttempts: Int) {
        // The error itself may be null here, for example when signing out without a failed load;
        // the root cause is then reported as "NA".
        val message = error?.cause?.message ?: "NA"

        homeTrackingUiEvents.track(
            ViewLifecycleEvents.ErrorView.SignOutFromErrorScreenButton(
                rootCause = message,
                errorSourcePage = sourcePage,
                retryAttempts = retryAttempts,
            )
        )
    }

    /**
     * Branch order matters because only the top-level type and, for NetworkError, its direct cause
     * are checked. For example, NetworkError wrapping a ServerErrorException gives "ServerError",
     * and any other NetworkError gives "NetworkError". AuthorizationException shares the
     * "AuthRejected" label with a rejected refresh.
     */
    fun errorCategoryOf(cause: Throwable): String = when (cause) {
        is RefreshTokenException.AuthRejected ->
            "AuthRejected"

        is RefreshTokenException.NetworkError ->
            when (cause.cause) {
                is ServerErrorException -> "ServerError"
                else -> "NetworkError"
            }

        is AuthorizationException ->
            "AuthRejected"

        is ServerErrorException ->
            "ServerError"

        else ->
            "Unknown"
    }
}
