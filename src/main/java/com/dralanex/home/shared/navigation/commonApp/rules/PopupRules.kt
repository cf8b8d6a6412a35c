package com.dralanex.home.shared.navigation.commonApp.rules

import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.popup.PopupRoute
import com.dralanex.home.shared.navigation.commonApp.root.unwrap
import com.dralanex.platform.navigation.Route

/**
 * Decides the next popup step for [output], given whether home is on top and the origin of
 * the popup on top, if any. A trigger only drains while no popup is on top; a surfaced popup
 * is only shown while home is on top.
 */
internal fun nextPopup(
  output: PopupOutput,
  topIsHome: Boolean,
  topPopup: PopupOrigin?,
): NextPopup =
  when (output) {
    is PopupOutput.TriggerFired ->
      if (topPopup == null) NextPopup.Drain(output.origin) else NextPopup.None

    is PopupOutput.Surface ->
      if (topIsHome) NextPopup.Show(output.popup.content, output.origin) else NextPopup.None

    // Dismissed: drain the origin of the popup now on top, if there is one.
    PopupOutput.Dismissed -> topPopup?.let { NextPopup.Drain(it) } ?: NextPopup.None
  }

/**
 * The popup origin of this route after unwrap; null when the unwrapped route is not a PopupRoute.
 */
internal fun Route.popupOrigin(): PopupOrigin? = (unwrap() as? PopupRoute)?.popupOrigin
