/*
 * Runs the account screen as a state, action and effect loop. Actions come from the view or from
 * this class and pass through the updater, which builds a new AccountViewState and may emit
 * AccountViewEffects. The effect handler then does the side work: opening browser pages, restoring
 * purchases, logging out, deleting the account and changing telemetry collection. It reports
 * results back by dispatching actions such as RestoreCompleted, ActionFailed or
 * TelemetryUpdateFinished. The initial state is built once at construction, and a coroutine
 * started in init keeps dataCollectionEnabled in step with the persisted opt-out mode. The flags
 * isProcessing, isRestoring and telemetry stop the same work from being started twice while it is
 * in flight.
 */
package com.dralanex.home.shared.features.smp.account

import com.dralanex.home.shared.data.api.telemetry.TelemetryMode
import com.dralanex.home.shared.data.repository.telemetry.TelemetryOptOutRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.domain.useCase.smpAuth.SMPLogoutUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.RefreshTelemetryOptOutUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.SetTelemetryDataCollectionUseCase
import com.dralanex.home.shared.domain.useCase.telemetry.TelemetryOptOutOutcome
import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCase
import com.dralanex.home.shared.features.smp.account.domain.DeleteAccountUseCase
import com.dralanex.home.shared.features.smp.account.domain.GetUserEmailUseCase
import com.dralanex.home.shared.features.smp.account.domain.ResolveManageSubscriptionUrlUseCase
import com.dralanex.home.shared.platform.BasicViewModelLoggingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.services.BrowserOpener
import com.dralanex.home.shared.services.DeviceInfoService
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import kotlinx.coroutines.launch

/**
 * Most dependencies are constructor parameters rather than properties because they are only handed
 * to the companion builders, which run before the instance exists. telemetryOptOutRepository is
 * kept as a private val because init still needs it after the superclass is constructed.
 */
class AccountViewModel(
    route: AccountRoute,
    getUserEmail: GetUserEmailUseCase,
    deleteAccount: DeleteAccountUseCase,
    restorePurchases: RestorePurchasesUseCase,
    resolveManageSubscriptionUrl: ResolveManageSubscriptionUrlUseCase,
    logout: SMPLogoutUseCase,
    browserOpener: BrowserOpener,
    userInfoRepository: UserInfoRepository,
    hostInterface: HostInterface,
    deviceInfoService: DeviceInfoService,
    sharedRes: SharedRes,
    private val telemetryOptOutRepository: TelemetryOptOutRepository,
    refreshTelemetryOptOut: RefreshTelemetryOptOutUseCase,
    setTelemetryDataCollection: SetTelemetryDataCollectionUseCase,
    onOutput: (AccountViewOutput) -> Unit,
) : StateDispatchEffectViewModel<AccountViewState, AccountViewAction, AccountViewEffect>(
        initialState = buildInitialState(
            route = route,
            deviceInfoService = deviceInfoService,
            sharedRes = sharedRes,
            getUserEmail = getUserEmail,
            userInfoRepository = userInfoRepository,
        ),
        updater = updater,
        effectHandler = createEffectHandler(
            deleteAccount = deleteAccount,
            restorePurchases = restorePurchases,
            resolveManageSubscriptionUrl = resolveManageSubscriptionUrl,
            logout = logout,
            browserOpener = browserOpener,
            sharedRes = sharedRes,
            refreshTelemetryOptOut = refreshTelemetryOptOut,
            setTelemetryDataCollection = setTelemetryDataCollection,
            onOutput = onOutput,
        ),
        interceptors = listOf(
            BasicViewModelLoggingInterceptor(tag = TAG),
            AccountTrackingInterceptor(hostInterface),
        ),
    ) {
    // The collection runs in viewModelScope, so it lasts as long as the view model. The opt-out
    // mode reaches the state only through these TelemetryModeChanged dispatches.
    init {
        // Mirror the persisted opt-out state into the view state.
        viewModelScope.launch {
            // Each emitted mode is reduced to a boolean: TelemetryMode.ALLOW gives true and any
            // other mode gives false. For example, when the repository emits ALLOW, the updater
            // sets dataCollectionEnabled = true.
            telemetryOptOutRepository.optOutMode.collect { mode ->
                dispatch(AccountViewAction.TelemetryModeChanged(mode == TelemetryMode.ALLOW))
            }
        }
    }

    // Called on each appearance, not just the first. The resulting ScreenShown action makes the
    // updater emit RefreshDataCollection, which reloads the opt-out state.
    override fun onViewAppeared() {
        dispatch(AccountViewAction.ScreenShown)
    }

    companion object {
        /**
         * Compared by plain equality with sharedRes.currentLocale. Only a locale value of exactly
         * "ja" turns on showsSpecifiedCommercialTransactions; a value such as "ja-JP" would not
         * match.
         */
        private const val JAPANESE_CULTURE_CODE = "ja"
        private const val TAG = "AccountViewModel"

        /**
         * Runs inside the superclass constructor argument list, which is why it lives in the
         * companion and takes every dependency explicitly. Email, premium status and all strings
         * are read once here. Afterwards, the only change this code makes to isPremium is through
         * RestoreCompleted, and the strings are never re-resolved.
         */
        private fun buildInitialState(
            route: AccountRoute,
            deviceInfoService: DeviceInfoService,
            sharedRes: SharedRes,
            getUserEmail: GetUserEmailUseCase,
            userInfoRepository: UserInfoRepository,
        ) = run {
            // A missing version or build number becomes "-". For example, version "2.3.1" with no
            // build number gives versionLabel "v.2.3.1\n#-".
            val appVersion = deviceInfoService.getAppVersion() ?: "-"
            val buildNumber = deviceInfoService.getBuildNumber() ?: "-"
            AccountViewState(
                selectedTab = route.initialTab,
                email = getUserEmail(),
                isPremium = userInfoRepository.isPremium.value,
                showsSpecifiedCommercialTransactions = sharedRes.currentLocale == JAPANESE_CULTURE_CODE,
                strings = AccountStrings(
                    screenTitle = sharedRes.localize(StringKey.SMP.AccountScreenTitle),
                    accountTab = sharedRes.localize(StringKey.AccountTabAccount),
                    dataAndLegalTab = sharedRes.localize(StringKey.AccountTabDataAndLegal),
                    emailLabel = sharedRes.localize(StringKey.AccountEmailLabel),
                    emailUnavailable = sharedRes.localize(StringKey.AccountEmailUnavailable),
                    restorePurchase = sharedRes.localize(StringKey.AccountRestorePurchase),
                    manageSubscription = sharedRes.localize(StringKey.AccountManageSubscription),
                    restoreSuccessTitle = sharedRes.localize(StringKey.AccountRestoreSuccessTitle),
                    restoreSuccessMessage = sharedRes.localize(StringKey.SMP.AccountRestoreSuccessMessage),
                    restoreFailureTitle = sharedRes.localize(StringKey.AccountRestoreFailureTitle),
                    restoreFailureMessage = sharedRes.localize(StringKey.AccountRestoreFailureMessage),
                    restoreContinue = sharedRes.localize(StringKey.AccountRestoreContinue),
                    logout = sharedRes.localize(StringKey.AccountLogout),
                    privacyNoticeTitle = sharedRes.localize(StringKey.AccountPrivacyNoticeTitle),
                    privacyNoticeDescription = sharedRes.localize(StringKey.AccountPrivacyNoticeDescription),
                    view = sharedRes.localize(StringKey.AccountPrivacyView),
                    deleteTitle = sharedRes.localize(StringKey.AccountDeleteTitle),
                    deleteDescription = sharedRes.localize(StringKey.AccountDeleteDescription),
                    deleteConfirmTitle = sharedRes.localize(StringKey.AccountDeleteConfirmTitle),
                    deleteConfirmMessage = sharedRes.localize(accountDeleteConfirmMessageKey()),
                    deleteConfirmDelete = sharedRes.localize(StringKey.AccountDeleteConfirmDelete),
                    deleteConfirmGoBack = sharedRes.localize(StringKey.AccountDeleteConfirmGoBack),
                    dataCollectionTitle = sharedRes.localize(StringKey.AccountDataCollectionTitle),
                    dataCollectionDescription = sharedRes.localize(StringKey.AccountDataCollectionDescription),
                    licenseNoticesTitle = sharedRes.localize(StringKey.SMP.AccountLicenseNoticesTitle),
                    licenseNoticesDescription = sharedRes.localize(StringKey.SMP.AccountLicenseNoticesDescription),
                    specifiedCommercialTransactionsTitle = sharedRes.localize(StringKey.SMP.AccountSpecifiedCommercialTransactionsTitle),
                    specifiedCommercialTransactionsAction = sharedRes.localize(StringKey.SMP.AccountSpecifiedCommercialTransactionsAction),
                    stopDataCollectionTitle = sharedRes.localize(StringKey.AccountStopDataCollectionConfirmTitle),
                    stopDataCollectionMessage = sharedRes.localize(StringKey.AccountStopDataCollectionConfirmMessage),
                    stopDataCollectionConfirm = sharedRes.localize(StringKey.AccountStopDataCollectionConfirmStop),
                    stopDataCollectionBack = sharedRes.localize(StringKey.AccountStopDataCollectionConfirmBack),
                ),
                versionLabel = "v.$appVersion\n#$buildNumber",
            )
        }

        /**
         * Each effect either finishes silently (the browser effects, and logout on success) or
         * dispatches a result action back into the updater. That dispatch is how busy flags and
         * error messages set by the updater get cleared.
         */
        private fun createEffectHandler(
            deleteAccount: DeleteAccountUseCase,
            restorePurchases: RestorePurchasesUseCase,
            resolveManageSubscriptionUrl: ResolveManageSubscriptionUrlUseCase,
            logout: SMPLogoutUseCase,
            browserOpener: BrowserOpener,
            sharedRes: SharedRes,
            refreshTelemetryOptOut: RefreshTelemetryOptOutUseCase,
            setTelemetryDataCollection: SetTelemetryDataCollectionUseCase,
            onOutput: (AccountViewOutput) -> Unit,
        ): EffectHandler<AccountViewAction, AccountViewEffect> =
            EffectHandler { effect, dispatch ->
                when (effect) {
                    is AccountViewEffect.OpenPrivacyNotice -> {
                        browserOpener.openUrl("https://link.example/product_privacy")
                    }

                    is AccountViewEffect.OpenLicenseNotices -> {
                        browserOpener.openUrl("https://www.vendor.example/global/license/")
                    }

                    is AccountViewEffect.OpenSpecifiedCommercialTransactions -> {
                        browserOpener.openUrl("https://www.vendor.example/jp/legal-notice/")
                    }

                    is AccountViewEffect.RestorePurchases -> {
                        // A failed Result is treated the same as "nothing restored", so errors and
                        // a plain negative answer both lead to RestoreCompleted(false) and the
                        // failure dialog.
                        val restored = restorePurchases().getOrDefault(false)
                        dispatch(AccountViewAction.RestoreCompleted(restored))
                    }

                    is AccountViewEffect.OpenManageSubscription -> {
                        // The URL is resolved when the effect runs rather than at construction, so
                        // it reflects conditions at the moment of the press.
                        browserOpener.openUrl(resolveManageSubscriptionUrl())
                    }

                    is AccountViewEffect.Logout -> {
                        // Only failure is handled here. On success nothing is dispatched, and
                        // isProcessing stays true.
                        logout().onFailure {
                            dispatch(AccountViewAction.ActionFailed(sharedRes.localize(StringKey.AccountDeleteError)))
                        }
                    }

                    is AccountViewEffect.DeleteAccount -> {
                        // On success, the browser is opened and no action is dispatched. On
                        // failure, ActionFailed clears isProcessing so the user can try again, and
                        // it shows the localized error.
                        deleteAccount()
                            .onSuccess {
                                // Account removal is finished on the web.
                                browserOpener.openUrl("https://www.vendor.example/account/delete-account/")
                            }
                            .onFailure {
                                dispatch(AccountViewAction.ActionFailed(sharedRes.localize(StringKey.AccountDeleteError)))
                            }
                    }

                    is AccountViewEffect.RefreshDataCollection -> {
                        // On success, nothing is dispatched from here. The visible toggle changes
                        // only when the repository flow collected in init emits a new mode.
                        refreshTelemetryOptOut().onFailure {
                            dispatch(
                                AccountViewAction.ActionFailed(
                                    sharedRes.localize(StringKey.AccountTelemetryRefreshError)
                                )
                            )
                        }
                    }

                    is AccountViewEffect.SetDataCollection -> {
                        // The when maps each outcome to an error key, with null meaning success.
                        // For example, AnonymizedButLogNotDeleted becomes
                        // AccountTelemetryLogDeletionError, which is then localized before
                        // dispatch.
                        val errorKey: StringKey? = when (setTelemetryDataCollection(effect.enabled)) {
                            TelemetryOptOutOutcome.Success -> null
                            TelemetryOptOutOutcome.NotAnonymized -> StringKey.AccountTelemetryOptOutError
                            TelemetryOptOutOutcome.AnonymizedButLogNotDeleted -> StringKey.AccountTelemetryLogDeletionError
                            TelemetryOptOutOutcome.OptInFailed -> StringKey.AccountTelemetryError
                        }
                        // TelemetryUpdateFinished is dispatched for every outcome. Without it,
                        // telemetry would stay UPDATING and the updater would ignore every later
                        // toggle.
                        dispatch(AccountViewAction.TelemetryUpdateFinished(errorKey?.let { sharedRes.localize(it) }))
                    }

                    is AccountViewEffect.EmitOutput -> {
                        // Hands the output to the owner of the view model. No state is changed for
                        // it.
                        onOutput(effect.output)
                    }
                }
            }

        /**
         * The updater itself does no I/O. It only builds new state and emits effects, and the
         * effect handler performs the work. Each branch decides from the incoming state alone, so
         * guards here are what keep duplicate presses from starting duplicate work.
         */
        private val updater =
            Updater<AccountViewState, AccountViewAction, AccountViewEffect> { state, action ->
                val scope = UpdateScope<AccountViewState, AccountViewAction, AccountViewEffect>(state)
                when (action) {
                    is AccountViewAction.TabSelected -> {
                        // Selecting the tab that is already shown is a no-op and keeps any error
                        // message. Switching to another tab clears it.
                        if (action.tab != state.selectedTab) {
                            scope.update(state.copy(selectedTab = action.tab, errorMessage = null))
                        }
                    }

                    AccountViewAction.LogoutPressed -> {
                        // isProcessing is shared by logout and delete, so while either is running,
                        // presses of both are ignored.
                        if (!state.isProcessing) {
                            scope.update(state.copy(isProcessing = true))
                            scope.emit(AccountViewEffect.Logout)
                        }
                    }

                    AccountViewAction.LicenseNoticesPressed -> {
                        scope.emit(AccountViewEffect.OpenLicenseNotices)
                    }

                    AccountViewAction.SpecifiedCommercialTransactionsPressed -> {
                        // Repeats the locale check used for visibility, so the page is not opened
                        // through this action when the entry is hidden.
                        if (state.showsSpecifiedCommercialTransactions) {
                            scope.emit(AccountViewEffect.OpenSpecifiedCommercialTransactions)
                        }
                    }

                    AccountViewAction.RestorePurchasesPressed -> {
                        // A restore starts only when none is running and the user is not already
                        // premium.
                        if (!state.isRestoring && !state.isPremium) {
                            scope.update(state.copy(isRestoring = true))
                            scope.emit(AccountViewEffect.RestorePurchases)
                        }
                    }

                    AccountViewAction.ManageSubscriptionPressed -> {
                        if (state.isPremium) {
                            scope.emit(AccountViewEffect.OpenManageSubscription)
                        }
                    }

                    is AccountViewAction.RestoreCompleted -> {
                        // A failed restore never removes premium status, because the flag is
                        // OR-ed. For example, with isPremium false and success true, the result is
                        // isPremium true and SUCCESS. With success false, isPremium stays false
                        // and the result is FAILURE.
                        scope.update(
                            state.copy(
                                isRestoring = false,
                                isPremium = state.isPremium || action.success,
                                restoreResult = if (action.success) {
                                    RestoreResult.SUCCESS
                                } else {
                                    RestoreResult.FAILURE
                                },
                            )
                        )
                    }

                    // Clearing restoreResult closes whichever result dialog is shown.
                    AccountViewAction.RestoreResultDismissed -> {
                        scope.update(state.copy(restoreResult = null))
                    }

                    // Opening the confirmation does not check isProcessing. The guard sits on
                    // DeleteConfirmed instead.
                    AccountViewAction.DeletePressed -> {
                        scope.update(
                            state.copy(
                                isDeleteConfirmShown = true
                            )
                        )
                    }

                    AccountViewAction.DeleteDismissed -> {
                        scope.update(
                            state.copy(
                                isDeleteConfirmShown = false
                            )
                        )
                    }

                    is AccountViewAction.DataCollectionToggled -> {
                        // telemetry works as a small state machine. From IDLE, enabling moves to
                        // UPDATING and disabling moves to CONFIRMING_STOP. CONFIRMING_STOP moves
                        // to UPDATING on confirm or back to IDLE on dismiss. UPDATING returns to
                        // IDLE on TelemetryUpdateFinished. Toggles that arrive outside IDLE are
                        // ignored.
                        if (state.telemetry == TelemetryToggleState.IDLE) {
                            if (action.enabled) {
                                scope.update(state.copy(telemetry = TelemetryToggleState.UPDATING, errorMessage = null))
                                scope.emit(AccountViewEffect.SetDataCollection(true))
                            } else {
                                // Turning collection off asks for confirmation first.
                                scope.update(state.copy(telemetry = TelemetryToggleState.CONFIRMING_STOP))
                            }
                        }
                    }

                    AccountViewAction.StopDataCollectionConfirmed -> {
                        // Any earlier error is cleared before the request starts, so a message
                        // shown afterwards belongs to this attempt.
                        scope.update(state.copy(telemetry = TelemetryToggleState.UPDATING, errorMessage = null))
                        scope.emit(AccountViewEffect.SetDataCollection(false))
                    }

                    AccountViewAction.StopDataCollectionDismissed -> {
                        // Returning to IDLE without an effect leaves dataCollectionEnabled
                        // untouched, so the switch keeps its previous value.
                        scope.update(state.copy(telemetry = TelemetryToggleState.IDLE))
                    }

                    is AccountViewAction.TelemetryUpdateFinished -> {
                        // A null error means success, so this update also clears any stale message
                        // while it ends the UPDATING phase.
                        scope.update(
                            state.copy(
                                telemetry = TelemetryToggleState.IDLE,
                                errorMessage = action.error,
                            )
                        )
                    }

                    is AccountViewAction.TelemetryModeChanged -> {
                        // This is the only place dataCollectionEnabled changes. It applies
                        // whatever the telemetry phase is, so a mode update can arrive while a
                        // request is still UPDATING.
                        scope.update(state.copy(dataCollectionEnabled = action.dataCollectionEnabled))
                    }

                    AccountViewAction.DeleteConfirmed -> {
                        if (!state.isProcessing) {
                            // Hiding the dialog and marking the work busy happen in one update, so
                            // the confirmation cannot be used a second time while deletion runs.
                            scope.update(state.copy(isDeleteConfirmShown = false, isProcessing = true))
                            scope.emit(AccountViewEffect.DeleteAccount)
                        }
                    }

                    is AccountViewAction.ActionFailed -> {
                        // Resets isProcessing so logout and delete can be retried. isRestoring and
                        // telemetry are left as they are, because those have their own completion
                        // actions.
                        scope.update(state.copy(isProcessing = false, errorMessage = action.message))
                    }

                    AccountViewAction.ErrorDismissed -> {
                        scope.update(state.copy(errorMessage = null))
                    }

                    AccountViewAction.PrivacyNoticePressed -> {
                        scope.emit(AccountViewEffect.OpenPrivacyNotice)
                    }

                    AccountViewAction.ClosePressed -> {
                        // Closing changes no state. The request reaches the owner only through the
                        // EmitOutput effect and onOutput.
                        scope.emit(
                            AccountViewEffect.EmitOutput(
                                output = AccountViewOutput.CloseRequested
                            )
                        )
                    }

                    AccountViewAction.ScreenShown -> {
                        // Reload the opt-out state each time the screen appears.
                        scope.emit(AccountViewEffect.RefreshDataCollection)
                    }
                }
                // Returns the result of the scope seeded with the incoming state. Branches that
                // neither update nor emit leave that state as it was.
                scope.toPair()
            }
    }
}
