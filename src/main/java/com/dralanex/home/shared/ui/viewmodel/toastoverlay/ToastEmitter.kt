package com.dralanex.home.shared.ui.viewmodel.toastoverlay

import kotlinx.coroutines.flow.Flow

/**
 * The producer-facing half of the toast pipeline. `show()` is
 * fire-and-forget, with no coroutine, scope, or handle returned to the caller.
 */
interface ToastEmitter {
  /** The stream of toast requests the overlay collects. */
  val stream: Flow<ToastRequest>

  /** Queue a toast for display. Non-suspending. */
  fun show(
    message: String,
    severity: ToastSeverity = ToastSeverity.Info,
    headline: String? = null,
  )
}
