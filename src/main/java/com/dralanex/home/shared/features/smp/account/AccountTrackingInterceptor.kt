/*
 * Sends user-interaction analytics for the Account screen after each state update. It decides
 * whether something really happened from the action, the states before and after the update, and
 * the emitted effects. Most events fire only when the update produced a change, such as a new tab,
 * a restore starting or processing starting, so repeated presses while busy are not counted twice.
 * Each event is sent to the host as a map through HostInterface.trackEvent.
 */
package com.dralanex.home.shared.features.smp.account

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

class AccountTrackingInterceptor(
    private val hostInterface: HostInterface,
) : Interceptor<AccountViewState, AccountViewAction, AccountViewEffect> {
    override fun afterUpdate(
        inputState: AccountViewState,
        outputState: AccountViewState,
        inputAction: AccountViewAction,
        outputEffects: List<AccountViewEffect>,
    ) {
        when (inputAction) {
            is AccountViewAction.ScreenShown -> trackVisit(outputState.selectedTab)
            is AccountViewAction.TabSelected -> if (outputState.selectedTab != inputState.selectedTab) {
                track(UserInteractionEvents.AccountTabClicked(tabName(outputState.selectedTab)))
                trackVisit(outputState.selectedTab)
            }

            AccountViewAction.PrivacyNoticePressed -> track(UserInteractionEvents.AccountPrivacyNoticeViewed())

            // The press is counted only on the false-to-true edge of isRestoring.
            AccountViewAction.RestorePurchasesPressed -> if (outputState.isRestoring && !inputState.isRestoring) {
                track(UserInteractionEvents.RestorePurchasesClicked())
            }

            is AccountViewAction.RestoreCompleted -> track(
                UserInteractionEvents.RestoringPurchasesComplete(inputAction.success),
            )

            // Tracked only when the update actually emitted OpenManageSubscription, so a press the
            // update ignores is not counted.
            AccountViewAction.ManageSubscriptionPressed -> if (outputEffects.any { it is AccountViewEffect.OpenManageSubscription }) {
                track(UserInteractionEvents.ManageSubscriptionClicked())
            }

            AccountViewAction.LogoutPressed -> if (startedWork(inputState, outputState)) {
                track(UserInteractionEvents.LoggedOut())
            }

            AccountViewAction.DeleteConfirmed -> if (startedWork(inputState, outputState)) {
                track(UserInteractionEvents.RequestedAccountDeletion())
            }

            else -> Unit
        }
    }

    /** The action transitioned the screen into its processing state. */
    private fun startedWork(input: AccountViewState, output: AccountViewState): Boolean =
        output.isProcessing && !input.isProcessing

    private fun trackVisit(tab: AccountTab) = track(UserInteractionEvents.AccountVisited(page(tab)))

    private fun page(tab: AccountTab): UserInteractionEvents.Page =
        when (tab) {
            AccountTab.ACCOUNT -> UserInteractionEvents.Page.Account
            AccountTab.PRIVACY -> UserInteractionEvents.Page.AccountPrivacy
        }

    private fun tabName(tab: AccountTab): String =
        when (tab) {
            AccountTab.ACCOUNT -> "Account"
            AccountTab.PRIVACY -> "Privacy"
        }

    /**
     * Every event sent from here passes false as the second argument to the host.
     */
    private fun track(event: UserInteractionEvents) = hostInterface.trackEvent(event.asMap, false)
}
