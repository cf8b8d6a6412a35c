/*
 * Holds the display text for an account screen as one immutable value, with the fields named for
 * its tabs, restore results, logout, deletion confirmation, legal notices and data-collection
 * dialogs.
 */
package com.dralanex.home.shared.features.smp.account

/**
 * No field has a default and all are non-null, so callers must supply all thirty-two strings; as a
 * data class, instances are equal only when every string matches, and copy can replace single
 * entries.
 */
data class AccountStrings(
    val screenTitle: String,
    val accountTab: String,
    val dataAndLegalTab: String,
    val emailLabel: String,
    val emailUnavailable: String,
    val restorePurchase: String,
    val manageSubscription: String,
    val restoreSuccessTitle: String,
    val restoreSuccessMessage: String,
    val restoreFailureTitle: String,
    val restoreFailureMessage: String,
    val restoreContinue: String,
    val logout: String,
    val privacyNoticeTitle: String,
    val privacyNoticeDescription: String,
    val view: String,
    val deleteTitle: String,
    val deleteDescription: String,
    val deleteConfirmTitle: String,
    val deleteConfirmMessage: String,
    val deleteConfirmDelete: String,
    val deleteConfirmGoBack: String,
    val dataCollectionTitle: String,
    val dataCollectionDescription: String,
    val licenseNoticesTitle: String,
    val licenseNoticesDescription: String,
    val specifiedCommercialTransactionsTitle: String,
    val specifiedCommercialTransactionsAction: String,
    val stopDataCollectionTitle: String,
    val stopDataCollectionMessage: String,
    val stopDataCollectionConfirm: String,
    val stopDataCollectionBack: String,
)
