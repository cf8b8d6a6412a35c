package com.dralanex.home.shared.features.smp.account

/**
 * Sealed, so an exhaustive when over effects stops compiling until every newly added case is
 * handled.
 */
sealed class AccountViewEffect {
    /** Bubble an output signal up to the host ([AccountViewOutput]). */
    data class EmitOutput(val output: AccountViewOutput) : AccountViewEffect()

    data object Logout : AccountViewEffect()
    data object DeleteAccount : AccountViewEffect()
    data object OpenManageSubscription : AccountViewEffect()
    data object OpenPrivacyNotice : AccountViewEffect()
    data object OpenSpecifiedCommercialTransactions : AccountViewEffect()
    data object OpenLicenseNotices : AccountViewEffect()
    data object RestorePurchases : AccountViewEffect()

    /** Persist the telemetry opt-in toggle. */
    data class SetDataCollection(val enabled: Boolean) : AccountViewEffect()

    /** Re-read the telemetry opt-in state. */
    data object RefreshDataCollection : AccountViewEffect()
}
