package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * Expired and Dismiss both name a toast by the id it was given when queued.
 */
sealed class ToastOverlayAction {
  /** Enqueue a toast. */
  data class Show(
    val message: String,
    val severity: ToastSeverity = ToastSeverity.Info,
    val headline: String? = null,
  ) : ToastOverlayAction()

  /** The TTL of the toast with [id] has elapsed. */
  data class Expired(val id: Long) : ToastOverlayAction()

  /** Dismiss the toast with [id]. */
  data class Dismiss(val id: Long) : ToastOverlayAction()
}
