/*
 * Wraps the given content in the design-system modal overlay, showing one modal per navigation
 * stack entry and identifying each by its key. Each entry's key is turned into a destination once
 * by resolve, and modalContent draws that destination. Dismissal and the dismissable check go back
 * to the caller by key. Whether a modal is a dialog or a sheet depends on the tablet check.
 */
package com.dralanex.home.view.appnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dralanex.designsystem.components.DSModalOverlay
import com.dralanex.designsystem.components.DSModalType
import com.dralanex.home.util.currentlyTablet
import com.dralanex.platform.navigation.ModalContainer
import com.dralanex.platform.navigation.StackEntry

@Composable
fun <D> AppNavigationModalHost(
    modals: List<StackEntry>,
    resolve: (String) -> D,
    onDismiss: (String) -> Unit,
    isDismissable: (String) -> Boolean,
    modalContent: @Composable (D) -> Unit,
    content: @Composable () -> Unit,
) {
    val isTablet = currentlyTablet()
    // The remember keyed on entry.key reruns resolve only when that key changes, not on every
    // recomposition.
    DSModalOverlay(
        modals = modals,
        key = { it.key },
        typeFor = { it.modalType(isTablet) },
        onDismiss = onDismiss,
        modalContent = { entry ->
            val destination = remember(entry.key) { resolve(entry.key) }
            modalContent(destination)
        },
        dismissable = { isDismissable(it.key) },
        content = content,
    )
}

/**
 * Chooses the container the entry configures for this device class, then maps Dialog to Modal and
 * Sheet to Sheet.
 */
private fun StackEntry.modalType(isTablet: Boolean): DSModalType =
    when (modalContainers.forDevice(isTablet)) {
        ModalContainer.Dialog -> DSModalType.Modal
        ModalContainer.Sheet -> DSModalType.Sheet
    }
