package com.dralanex.home.shared.navigation.commonApp.root

import com.dralanex.home.shared.ui.error.model.AppError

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
        val isSignOutOffered: Boolean get() = retries >= 2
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
