/*
 * Appends a fixed suffix to a root id, so root "toast" yields "toast-cta".
 */
package com.dralanex.designsystem.components

internal object DSToastNotificationTestIds {
    fun message(root: String): String = "$root-message"

    fun cta(root: String): String = "$root-cta"

    fun dismiss(root: String): String = "$root-dismiss"
}
