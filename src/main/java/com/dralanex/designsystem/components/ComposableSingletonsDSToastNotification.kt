/*
 * Two lambdas render DSToastNotificationPreviewContent with no arguments, so
 * toastNotificationPreview and toastNotificationPreviewAlt produce identical content.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsDSToastNotification {

    val toastNotificationPreview: @Composable () -> Unit = {
        DSToastNotificationPreviewContent()
    }

    val toastNotificationPreviewAlt: @Composable () -> Unit = {
        DSToastNotificationPreviewContent()
    }
}
