package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * Severity of a toast; it also decides the auto-dismiss TTL.
 */
enum class ToastSeverity { Info, Success, Warning, Error }
