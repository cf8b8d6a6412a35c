package com.dralanex.home.view.debug

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelState

/**
 * Composable preview function for the [DebugPanelView] composable.
 */
val debugPanelViewPreview: @Composable () -> Unit = {

    val state = DebugPanelState()

    DebugPanelView(
        state = state,
        onEventSent = { }
    )
}

/**
 * Composable [HomePreview] function wrapping the [DebugPanelView] preview.
 */
val homePreviewWithDebugPanelView: @Composable () -> Unit = {

    HomePreview(
        productFlavor = AppConfigRepository.ProductFlavor.DRALANEX,
        content = debugPanelViewPreview
    )
}
