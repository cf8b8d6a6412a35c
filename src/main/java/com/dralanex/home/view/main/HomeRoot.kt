package com.dralanex.home.view.main

import androidx.compose.runtime.Composable
import com.dralanex.home.theme.HomeTheme
import com.dralanex.home.view.service.AppUIServiceProvider

/**
 * Root of the legacy home view (HomeViewWrapper): the home router's main view with the debug
 * overlay, inside the home theme and the app UI services.
 */
@Composable
fun HomeRoot() {
    HomeTheme {
        AppUIServiceProvider {
            HomeMainViewLegacyWrapper()
        }
    }
}
