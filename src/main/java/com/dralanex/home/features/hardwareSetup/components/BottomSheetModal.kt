/*
 * Wraps DSModalOverlay so that hardware setup screens show one content block in one of two forms.
 * With LocalIsTabletMode true it is a centered dialog capped at 420 dp wide, otherwise a bottom
 * sheet; both use the theme's default styles.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSBottomSheetStyles
import com.dralanex.designsystem.components.DSModalDialogStyles
import com.dralanex.designsystem.components.DSModalOverlay
import com.dralanex.designsystem.components.DSModalType
import com.dralanex.designsystem.theme.LocalDSTheme

/**
 * Reusable bottom sheet modal for hardware setup flows.
 * Changes between center modal type and bottom sheet type based on screen width.
 */
@Composable
fun HardwareSetupModal(
    isVisible: Boolean,
    onDismiss: (() -> Unit)? = null,
    modalContent: @Composable () -> Unit
) {
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    // A null onDismiss is passed on as an empty lambda, so the overlay always receives a callback.
    DSModalOverlay(
        isPresented = isVisible,
        container = if (isTabletMode) DSModalType.Modal else DSModalType.Sheet,
        onDismiss = onDismiss ?: {},
        sheetStyle = DSBottomSheetStyles.default(theme),
        modalDialogStyle = DSModalDialogStyles.default(theme).copy(
            maxWidth = 420.dp
        ),
        modalContent = modalContent,
        content = {}
    )
}
