package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * A request to enqueue a toast, delivered through [ToastEmitter] to the
 * host-level [ToastOverlayViewModel]. [message] is the primary, user-readable text.
 */
data class ToastRequest(
    val message: String,
    val severity: ToastSeverity = ToastSeverity.Info,
    val headline: String? = null,
)
