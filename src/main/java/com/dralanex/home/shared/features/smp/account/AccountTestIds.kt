/*
 * Builds test identifiers for the Account screen by joining the screen prefix, a section, a
 * control kind and a name with hyphens.
 */
package com.dralanex.home.shared.features.smp.account

object AccountTestIds {
    /**
     * This prefix is private so callers use screen; every id below is built from it.
     */
    private const val SCREEN = "accountScreen"

    val screen = SCREEN

    /** Tab switcher segments. */
    val tabAccount = "$SCREEN-tab-account"
    val tabPrivacy = "$SCREEN-tab-privacy"

    /** Account tab. */
    val fieldEmail = "$SCREEN-field-email"
    val labelVersion = "$SCREEN-label-version"
    val buttonLogout = "$SCREEN-button-logout"
    val buttonRestorePurchase = "$SCREEN-button-restorePurchase"
    val buttonManageSubscription = "$SCREEN-button-manageSubscription"
    val buttonClose = "$SCREEN-button-close"

    val topBar = "$SCREEN-button"
    val loadingOverlay = "$SCREEN-overlay-loading"

    /** Privacy tab. */
    val privacyLinkView = "$SCREEN-privacy-link-view"
    val privacyButtonDelete = "$SCREEN-privacy-button-delete"
    val privacyToggleDataCollection = "$SCREEN-privacy-toggle-dataCollection"
    val privacyLinkLicenseNotices = "$SCREEN-privacy-link-licenseNotices"
    val privacyLinkSpecifiedCommercialTransactions = "$SCREEN-privacy-link-specifiedCommercialTransactions"

    /** Overlay subtrees — `{overlay}-button-{action}`. */
    val deleteConfirm = "$SCREEN-deleteConfirm"
    /**
     * Overlay buttons extend the overlay's own id, for example
     * accountScreen-deleteConfirm-button-delete, so an overlay and its buttons share one prefix.
     */
    val deleteConfirmButtonDelete = "$deleteConfirm-button-delete"
    val deleteConfirmButtonGoBack = "$deleteConfirm-button-goBack"

    /**
     * The restore-result overlay has no separate root id, so this button id is built directly from
     * the screen prefix.
     */
    val restoreResultButtonContinue = "$SCREEN-restoreResult-button-continue"

    val stopDataCollection = "$SCREEN-stopDataCollection"
    val stopDataCollectionButtonStop = "$stopDataCollection-button-stop"
    val stopDataCollectionButtonBack = "$stopDataCollection-button-back"
}
