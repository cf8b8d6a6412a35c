/*
 * Screen composable that wraps AccountViewContainer and passes the caller's view model straight
 * through, adding no state or logic of its own.
 */
package com.dralanex.home.view.appnavigation.screens

import androidx.compose.runtime.Composable
import com.dralanex.home.features.smp.account.AccountViewContainer
import com.dralanex.home.shared.features.smp.account.AccountViewModel

@Composable
fun AccountScreen(viewModel: AccountViewModel) {
    AccountViewContainer(viewModel)
}
