/*
 * Builds the debug panel style by taking secondary20 from the app UI config's colors, and names
 * the file class DebugPanelViewStyleKt for Java callers.
 */
@file:JvmName("DebugPanelViewStyleKt")

package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.ui.viewconfig.ds.AppUIConfig
import com.dralanex.home.shared.ui.viewconfig.ds.getColors

fun debugPanelViewStyle(appUIConfig: AppUIConfig): DebugPanelViewStyle {
    return DebugPanelViewStyle(
        backgroundColor = appUIConfig.colors.secondary20
    )
}
