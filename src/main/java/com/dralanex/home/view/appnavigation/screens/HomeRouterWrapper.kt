/*
 * Screen composable that shows HomeMainView and passes the router view model through, unchanged,
 * as the router argument.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.view.main.HomeMainView

@Composable
fun HomeRouterWrapper(router: HomeRouterViewModel) {
    HomeMainView(router = router)
}
