package com.dralanex.home.shared.ui.viewmodel.toastoverlay

/**
 * Stable Compose `testTag` values for the toast overlay, in
 * `<surface>-<element>[-<id>]` order.
 */
object ToastTestIds {
    private const val OVERLAY = "toastOverlay"

    val overlay: String = OVERLAY

    /**
     * Uses the enum name, e.g. "toastOverlay-toast-Error", so renaming a severity changes its tag.
     */
    fun toast(severity: ToastSeverity): String = "$OVERLAY-toast-${severity.name}"
}
