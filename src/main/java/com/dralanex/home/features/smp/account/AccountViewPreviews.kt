/*
 * Compose previews that render AccountViewUi from fixed sample data, one screen state per preview.
 * sampleState builds an AccountViewState from sampleStrings plus a few overridable flags, and each
 * preview overrides only the one or two arguments that define its scenario. Every preview wraps
 * the UI in HomePreview; all but one pass the SMP flavor explicitly. The phone and tablet
 * annotations choose the device frame, so several scenarios appear twice with identical state.
 */
package com.dralanex.home.features.smp.account

import androidx.compose.runtime.Composable
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository.ProductFlavor
import com.dralanex.home.shared.features.smp.account.AccountStrings
import com.dralanex.home.shared.features.smp.account.AccountTab
import com.dralanex.home.shared.features.smp.account.AccountViewState
import com.dralanex.home.shared.features.smp.account.RestoreResult
import com.dralanex.home.shared.features.smp.account.TelemetryToggleState
import com.dralanex.home.view.service.HomePreview

/**
 * Literal copy shared by every sample state, so no string resources are needed; editing an entry
 * changes every preview. The two commercial-transaction labels are written in Japanese, unlike the
 * rest.
 */
private val sampleStrings =
    AccountStrings(
        title = "Account Settings",
        accountTab = "Account",
        privacyTab = "Data & Legal",
        emailLabelText = "Email",
        emailErrorText = "Something went wrong, email is currently unavailable",
        restoreButtonText = "Restore purchase",
        manageSubscriptionButtonText = "Manage subscription",
        restoreDialogSuccessTitle = "Purchase restored",
        restoreDialogSuccessBody = "Your Piano Sphere Premium access has been restored.",
        restoreDialogFailureTitle = "Nothing to restore",
        restoreDialogFailureBody = "We couldn't find any purchases to restore on this account. If you think this is a mistake, please contact support.",
        restoreDialogConfirmButton = "Continue",
        logoutButtonText = "Logout",
        privacyNoticeText = "Privacy notice",
        privacyNoticeDescription = "How we collect and use your personal data to provide a customized learning experience",
        privacyNoticeButton = "View",
        deleteAccountText = "Delete account",
        precautionForDeleteAccount = "Please be aware that the deletion of your account cannot be reversed",
        textOnDeleteDialog = "Are you sure you want to delete your account?",
        deleteAccountDialogWarningText = "Please be aware that this only deletes your Piano Sphere account — it does not delete your Northwind account.",
        deleteButtonOnDialogText = "Delete",
        cancelButtonOnDeleteDialogText = "Go back",
        usageDataCollectionText = "Piano usage data collection",
        usageDataCollectionCaption = "The data will be used for product improvement and features such as your activity",
        openSourceLicenses = "License Notices",
        openSourceLicensesDescription = "Open source and third-party software licenses used in this app",
        specifiedCommercialTransaction = "特定商取引法に基づく表示",
        specifiedCommercialTransactionDescription = "表示",
        stopDataCollectionDialogText = "Do you want to stop piano usage data collection?",
        stopDataCollectionDialogWarningText = "If you stop data collection, previously collected data on your activity screen will no longer be available. Data collection can be resumed later, but past data cannot be restored.",
        stopDataCollectionCancelDialogText = "Stop data collection",
        cancelStopDataCollectionButtonText = "Go back",
    )

/**
 * With all defaults this gives the account tab, no dialogs, a sample email, no error, a
 * non-premium user, no restore result and the commercial-transaction row hidden. strings,
 * versionName and showSmpFeatures = true are not parameters, so they are the same in every
 * preview. The parameter showsSpecifiedCommercialTransactions feeds the state field
 * showSpecifiedCommercialTransactions.
 */
private fun sampleState(
    tab: AccountTab = AccountTab.ACCOUNT,
    showDeleteConfirm: Boolean = false,
    showStopDataCollectionConfirm: Boolean = false,
    email: String? = "jane.doe@example.com",
    errorMessage: String? = null,
    isPremium: Boolean = false,
    restoreResult: RestoreResult? = null,
    showsSpecifiedCommercialTransactions: Boolean = false,
): AccountViewState =
    AccountViewState(
        strings = sampleStrings,
        versionName = "v.2.6.26\n#994",
        currentTab = tab,
        email = email,
        showDeleteConfirm = showDeleteConfirm,
        showSpecifiedCommercialTransactions = showsSpecifiedCommercialTransactions,
        showSmpFeatures = true,
        telemetryToggle =
            if (showStopDataCollectionConfirm) {
                // The Boolean maps to one of two toggle values: true gives CONFIRMING_STOP and
                // false gives IDLE. Any other TelemetryToggleState value cannot be produced
                // through sampleState.
                TelemetryToggleState.CONFIRMING_STOP
            } else {
                TelemetryToggleState.IDLE
            },
        errorMessage = errorMessage,
        isPremium = isPremium,
        restoreResult = restoreResult,
    )

// --- Account tab (SMP) -------------------------------------------------------------

@PhoneLandscapePreview
@Composable
fun AccountViewAccountTabSmpPreview() {
    // The baseline preview: the default sample state under the SMP flavor, which the other SMP
    // previews vary one argument at a time.
    HomePreview(productFlavor = ProductFlavor.SMP) {
        AccountViewUi(state = sampleState())
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewPrivacyTabSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Only the tab differs from the baseline, which isolates the layout of the PRIVACY tab.
        AccountViewUi(state = sampleState(tab = AccountTab.PRIVACY))
    }
}

@TabletLandscapePreview
@Composable
fun AccountViewAccountTabTabletSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Uses the same state as the phone baseline, so any difference comes from the tablet frame
        // alone.
        AccountViewUi(state = sampleState())
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewEmailUnavailableSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // A null email exercises the path where no address is available, with everything else left
        // at its defaults.
        AccountViewUi(state = sampleState(email = null))
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewDeleteConfirmSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Sets only showDeleteConfirm, so the delete dialog is shown over the default account tab.
        AccountViewUi(state = sampleState(showDeleteConfirm = true))
    }
}

@TabletLandscapePreview
@Composable
fun AccountViewDeleteConfirmTabletSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        AccountViewUi(state = sampleState(showDeleteConfirm = true))
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewStopDataCollectionSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Pairs the PRIVACY tab with a toggle state of CONFIRMING_STOP, through the Boolean
        // mapping in sampleState.
        AccountViewUi(
            state =
                sampleState(
                    tab = AccountTab.PRIVACY,
                    showStopDataCollectionConfirm = true,
                ),
        )
    }
}

@TabletLandscapePreview
@Composable
fun AccountViewStopDataCollectionTabletSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // The same state as the phone stop-data-collection preview, shown in the tablet frame.
        AccountViewUi(
            state =
                sampleState(
                    tab = AccountTab.PRIVACY,
                    showStopDataCollectionConfirm = true,
                ),
        )
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewDataLegalTabJapanSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Turns on the specified-commercial-transaction flag on the PRIVACY tab, which brings in
        // the Japanese labels from sampleStrings.
        AccountViewUi(
            state =
                sampleState(
                    tab = AccountTab.PRIVACY,
                    showsSpecifiedCommercialTransactions = true,
                ),
        )
    }
}

@TabletLandscapePreview
@Composable
fun AccountViewDataLegalTabJapanTabletSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // The same state as the phone preview above, shown in the tablet frame.
        AccountViewUi(
            state =
                sampleState(
                    tab = AccountTab.PRIVACY,
                    showsSpecifiedCommercialTransactions = true,
                ),
        )
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewPrivacyTabErrorSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Sets a non-null errorMessage, a field separate from the emailErrorText copy in
        // sampleStrings.
        AccountViewUi(
            state =
                sampleState(
                    tab = AccountTab.PRIVACY,
                    errorMessage = "something went wrong",
                ),
        )
    }
}

// --- Dralanex flavor (default HomePreview arguments) ---------------------------------

@PhoneLandscapePreview
@Composable
fun AccountViewAccountTabDralanexPreview() {
    // No productFlavor argument is passed, and the state matches the SMP baseline, so differences
    // from that preview come from the flavor alone.
    HomePreview {
        AccountViewUi(state = sampleState())
    }
}

// --- Restore dialogs and subscription ----------------------------------------------

@PhoneLandscapePreview
@Composable
fun AccountViewRestoreSuccessSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // A Restored result, which the restoreDialogSuccess strings appear to pair with.
        AccountViewUi(state = sampleState(restoreResult = RestoreResult.Restored))
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewRestoreFailureSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // A NothingToRestore result, which the restoreDialogFailure strings appear to pair with.
        AccountViewUi(state = sampleState(restoreResult = RestoreResult.NothingToRestore))
    }
}

@PhoneLandscapePreview
@Composable
fun AccountViewPremiumManageSubscriptionSmpPreview() {
    HomePreview(productFlavor = ProductFlavor.SMP) {
        // Only isPremium differs from the baseline, for checking the premium variant of the
        // account tab.
        AccountViewUi(state = sampleState(isPremium = true))
    }
}
