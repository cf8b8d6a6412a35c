package com.dralanex.home.shared.navigation.commonApp.rules

import com.dralanex.home.shared.features.popup.PopupContent
import com.dralanex.home.shared.features.popup.PopupOrigin

/** The next popup step, decided from a popup output. */
internal sealed interface NextPopup {

  /**
   * Nothing to do: this output needs no popup step in the current navigation state.
   */
  data object None : NextPopup

  /** Drain the popups of [origin]. */
  data class Drain(val origin: PopupOrigin) : NextPopup

  /** Show [content] for [origin]. */
  data class Show(val content: PopupContent, val origin: PopupOrigin) : NextPopup
}
