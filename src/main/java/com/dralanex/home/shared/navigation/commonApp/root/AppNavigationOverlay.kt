package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.RETRIES_BEFORE_SIGN_OUT
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.shared.async.errorOrNull

/**
 * An overlay above the app layer; [coversApp] tells whether it hides the app beneath it.
 */
sealed interface AppNavigationOverlay {
    /**
     * Only Debug sets this per instance. Error and Loading always cover the app, and NavDebug
     * never does.
     */
    val coversApp: Boolean

    /** App-wide error presentation with the number of [retries] so far. */
    data class Error(val error: AppError, val retries: Int) : AppNavigationOverlay {
        /**
         * With retries at 0 or 1, isSignOutOffered is false.
         */
        override val coversApp: Boolean = true

        /** Sign-out is offered once [retries] reaches 2. */
        val isSignOutOffered: Boolean get() = retries >= RETRIES_BEFORE_SIGN_OUT
    }

    /** App-wide loading. */
    data object Loading : AppNavigationOverlay {
        override val coversApp: Boolean = true
    }

    /** The root debug overlay. */
    data class Debug(override val coversApp: Boolean) : AppNavigationOverlay

    /** The nav-debug overlay; never covers the app. */
    data object NavDebug : AppNavigationOverlay {
        override val coversApp: Boolean = false
    }
}

//the overlays for the given blocking data: Loading (only while no error is present) when the
//stage is unknown, the app is held, or any blocking data is still loading; then the nav-debug
//overlay when visible, the first error with its retry count, and the debug overlay if any
fun appNavigationOverlays(
    blocking: List<AsyncData<*>>,
    isStageKnown: Boolean,
    isHeld: Boolean,
    isNavDebugVisible: Boolean,
    debug: AppNavigationOverlay.Debug?,
    retries: Int,
): List<AppNavigationOverlay> =
    buildList {
        // only the first error in list order is surfaced; errors from later blocking data are not
        // shown
        val error = blocking.firstNotNullOfOrNull(AsyncData<*>::errorOrNull)
        // an error suppresses Loading; without one, Loading shows unless the stage is known and
        // not held and nothing is loading
        if (error == null && (!(isStageKnown && !isHeld) || blocking.any { it is AsyncData.Loading })) {
            add(AppNavigationOverlay.Loading)
        }
        if (isNavDebugVisible) add(AppNavigationOverlay.NavDebug)
        // retries is passed through as given and not changed here
        if (error != null) add(AppNavigationOverlay.Error(error, retries))
        if (debug != null) add(debug)
    }

//the first error overlay, if any
val List<AppNavigationOverlay>.error: AppNavigationOverlay.Error?
    get() = filterIsInstance<AppNavigationOverlay.Error>().firstOrNull()

//true while a loading overlay is present
val List<AppNavigationOverlay>.isLoading: Boolean
    get() = any { it is AppNavigationOverlay.Loading }

//true when neither a loading nor an error overlay is present
val List<AppNavigationOverlay>.isSettled: Boolean
    get() = none { it is AppNavigationOverlay.Loading || it is AppNavigationOverlay.Error }
