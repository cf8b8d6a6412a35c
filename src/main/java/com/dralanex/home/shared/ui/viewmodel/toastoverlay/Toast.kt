package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * One queued toast. [id] identifies it for [ToastOverlayAction.Expired] and
 * [ToastOverlayAction.Dismiss].
 */
data class Toast(
    val id: Long,
    val message: String,
    val severity: ToastSeverity,
    val headline: String? = null,
)
