package com.dralanex.home.shared.features.smp.account

/**
 * UI state of the Account screen.
 *
 * Derived state is exposed as computed properties.
 */
data class AccountViewState(
    val strings: AccountStrings,
    /** Pre-formatted version label. */
    val versionLabel: String,
    /** Active sidebar tab. */
    val selectedTab: AccountTab = AccountTab.ACCOUNT,
    /** Current user's email, or null. */
    val email: String? = null,
    val isDeleteConfirmShown: Boolean = false,
    val showsSpecifiedCommercialTransactions: Boolean = false,
    val dataCollectionEnabled: Boolean = false,
    /** Phase of the data-collection stop flow. */
    val telemetry: TelemetryToggleState = TelemetryToggleState.IDLE,
    /** True while a global action is executing. */
    val isProcessing: Boolean = false,
    /** Pro is active for this user. */
    val isPremium: Boolean = false,
    /** True while a restore is in flight. */
    val isRestoring: Boolean = false,
    /** Result of the most recent restore attempt. */
    val restoreResult: RestoreResult? = null,
    val errorMessage: String? = null,
) {
    /** Whether the "stop data collection" confirm dialog should render. */
    val isStopDataCollectionConfirmShown: Boolean
        get() = telemetry == TelemetryToggleState.CONFIRMING_STOP

    /** Whether the global blocking loader should cover the screen. */
    val isBlockingLoaderVisible: Boolean
        get() = isProcessing || isRestoring || telemetry == TelemetryToggleState.UPDATING
}
