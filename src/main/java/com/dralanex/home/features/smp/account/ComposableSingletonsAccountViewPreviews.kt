/*
 * Holds composable lambdas as vals of a singleton object, each rendering AccountView once from a
 * fixed sample state. Every lambda builds that state through sampleState, naming the active tab
 * plus at most one more argument, and passes an empty lambda as AccountView's second argument, so
 * anything the view sends through it is dropped. Because they are object vals, each lambda is
 * created once and the same instance is returned on every read.
 */
package com.dralanex.home.features.smp.account

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.smp.account.AccountTab
import com.dralanex.home.shared.features.smp.account.AccountView
import com.dralanex.home.shared.features.smp.account.RestoreResult

object ComposableSingletonsAccountViewPreviews {
    /**
     * Every sampleState argument other than the tab keeps its default; lambda_647428959 and
     * lambda_1318687322 build this same state.
     */
    internal val lambda_294666713: @Composable (() -> Unit) = @Composable {
    val state = sampleState(activeTab = AccountTab.ACCOUNT)
    AccountView(state, {})
}
    internal val lambda2103271042: @Composable (() -> Unit) = @Composable {
    val state = sampleState(activeTab = AccountTab.PRIVACY)
    AccountView(state, {})
}
    internal val lambda_647428959: @Composable (() -> Unit) = @Composable {
    val state = sampleState(activeTab = AccountTab.ACCOUNT)
    AccountView(state, {})
}
    internal val lambda1022088187: @Composable (() -> Unit) = @Composable {
    // Passing null for accountInfo gives the account tab a state without that data.
    val state = sampleState(
        activeTab = AccountTab.ACCOUNT,
        accountInfo = null,
    )
    AccountView(state, {})
}
    internal val lambda_610143112: @Composable (() -> Unit) = @Composable {
    // lambda_428639694 builds this identical state.
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        isEnablingAnalytics = true,
    )
    AccountView(state, {})
}
    internal val lambda_428639694: @Composable (() -> Unit) = @Composable {
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        isEnablingAnalytics = true,
    )
    AccountView(state, {})
}
    internal val lambda_347461115: @Composable (() -> Unit) = @Composable {
    // lambda1697550847 builds this identical state.
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        analyticsError = true,
    )
    AccountView(state, {})
}
    internal val lambda1697550847: @Composable (() -> Unit) = @Composable {
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        analyticsError = true,
    )
    AccountView(state, {})
}
    internal val lambda855962797: @Composable (() -> Unit) = @Composable {
    // lambda_616513881 builds this identical state.
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        crashReportingEnabled = true,
    )
    AccountView(state, {})
}
    internal val lambda_616513881: @Composable (() -> Unit) = @Composable {
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        crashReportingEnabled = true,
    )
    AccountView(state, {})
}
    internal val lambda_1864209422: @Composable (() -> Unit) = @Composable {
    // The error is a literal message string supplied directly in the state.
    val state = sampleState(
        activeTab = AccountTab.PRIVACY,
        error = "Something went wrong. Please try again.",
    )
    AccountView(state, {})
}
    internal val lambda_1318687322: @Composable (() -> Unit) = @Composable {
    val state = sampleState(activeTab = AccountTab.ACCOUNT)
    AccountView(state, {})
}
    internal val lambda291302490: @Composable (() -> Unit) = @Composable {
    // Sets the SUCCESS restore result, and the next lambda sets FAILURE, on the account tab.
    val state = sampleState(
        activeTab = AccountTab.ACCOUNT,
        restoreResult = RestoreResult.SUCCESS,
    )
    AccountView(state, {})
}
    internal val lambda173587763: @Composable (() -> Unit) = @Composable {
    val state = sampleState(
        activeTab = AccountTab.ACCOUNT,
        restoreResult = RestoreResult.FAILURE,
    )
    AccountView(state, {})
}
    internal val lambda1198421300: @Composable (() -> Unit) = @Composable {
    // Only isSyncing differs from the plain account-tab state.
    val state = sampleState(activeTab = AccountTab.ACCOUNT, isSyncing = true)
    AccountView(state, {})
}
}
