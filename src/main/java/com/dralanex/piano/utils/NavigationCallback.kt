/*
 * Translates each navigation reason into a callback string; several reasons share one string, so
 * the mapping cannot be reversed.
 */
package com.dralanex.piano.utils

import androidx.annotation.Keep
import com.dralanex.solsania.app.NavigationReason

@Keep
internal class NavigationCallback {
  companion object {
    @Keep
    fun mapNavigationReasonToReactNavigationCallback(navigationReason: NavigationReason): String = when (navigationReason) {
      NavigationReason.EXIT_BUTTON -> "exitButton"
      NavigationReason.NEXT_BUTTON -> "nextButton"
      NavigationReason.ACTIVITY_FINISHED -> "activityFinished"
      NavigationReason.PERMISSION_DENIED -> "permissionsDenied"
      // An invalid step id reports the same string as a failed download.
      NavigationReason.INVALID_STEP_ID -> "resourceCouldNotBeDownloaded"
      NavigationReason.NO_INTERNET_CONNECTION,
      NavigationReason.SLOW_INTERNET_CONNECTION_WAIT,
      NavigationReason.SLOW_INTERNET_CONNECTION_EXIT,
      -> "noInternetConnection"
      NavigationReason.RESOURCE_COULD_NOT_BE_DOWNLOADED -> "resourceCouldNotBeDownloaded"
      NavigationReason.NO_MIDI_DEVICE_CONNECTED_EXIT,
      NavigationReason.EXIT_WITH_ERROR,
      NavigationReason.EXIT_WITH_INITIALIZATION_ERROR,
      NavigationReason.EXIT_WITH_CONFIGURATION_ERROR,
      -> "exitButton"
      NavigationReason.WRONG_ANIMATION_SCALE_EXIT -> "invalidAnimationScale"
    }
  }
}
