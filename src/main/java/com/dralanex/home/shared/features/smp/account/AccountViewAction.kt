/*
 * Lists the closed set of events an account screen can emit, using data objects for events without
 * a payload and data classes for events that carry a value.
 */
package com.dralanex.home.shared.features.smp.account

/**
 * Because the class is sealed, every subtype is declared here, so a when expression over
 * AccountViewAction can cover all cases without an else branch.
 */
sealed class AccountViewAction {
    /**
     * Each data object is a singleton whose toString returns its own name.
     */
    data object ScreenShown : AccountViewAction()
    data class TabSelected(val tab: AccountTab) : AccountViewAction()
    data class TelemetryModeChanged(val dataCollectionEnabled: Boolean) : AccountViewAction()
    data class DataCollectionToggled(val enabled: Boolean) : AccountViewAction()
    data class TelemetryUpdateFinished(val error: String?) : AccountViewAction()
    data object StopDataCollectionConfirmed : AccountViewAction()
    data object StopDataCollectionDismissed : AccountViewAction()
    data object DeletePressed : AccountViewAction()
    data object DeleteConfirmed : AccountViewAction()
    data object DeleteDismissed : AccountViewAction()
    data object LogoutPressed : AccountViewAction()
    data object ManageSubscriptionPressed : AccountViewAction()
    data object SpecifiedCommercialTransactionsPressed : AccountViewAction()
    data object PrivacyNoticePressed : AccountViewAction()
    data object LicenseNoticesPressed : AccountViewAction()
    data object RestorePurchasesPressed : AccountViewAction()
    data class RestoreCompleted(val success: Boolean) : AccountViewAction()
    data object RestoreResultDismissed : AccountViewAction()
    data object ClosePressed : AccountViewAction()
    data class ActionFailed(val message: String) : AccountViewAction()
    data object ErrorDismissed : AccountViewAction()
}
