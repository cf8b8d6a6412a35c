/*
 * Exposes the app UI configuration through the composition tree and derives style values from
 * whichever configuration is currently provided.
 */
package com.dralanex.home.view.service.compositionlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

import com.dralanex.home.shared.ui.viewconfig.ds.AppUIConfig

val LocalAppUIConfig: ProvidableCompositionLocal<AppUIConfig> = compositionLocalOf<AppUIConfig> {
    // Reading it without an enclosing provider fails at composition time.
    throw IllegalStateException("AppConfig not provided")
}

@Composable
fun <T> uiStyle(factory: (AppUIConfig) -> T): T {
    val appConfig = LocalAppUIConfig.current
    return remember(appConfig, factory) { factory(appConfig) }
}
