/*
 * Models the stages of an OAuth sign-in as a closed set of states. There is Idle, then three
 * in-flight stages that carry the provider and a request id, then three terminal outcomes. The
 * later two in-flight stages also hold the oauthSession string.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

sealed class OAuthFlowState {
    data object Idle : OAuthFlowState()

    /**
     * The in-flight stages share this parent, so code can read providerId without matching each
     * stage and can tell a running flow from a finished one.
     */
    sealed class InFlight : OAuthFlowState() {
        abstract val providerId: SignInProviderId
        abstract val requestId: Long
    }

    data class ResolvingAuthorizeUrl(
        override val providerId: SignInProviderId,
        override val requestId: Long,
    ) : InFlight()

    data class Authorizing(
        override val providerId: SignInProviderId,
        override val requestId: Long,
        val oauthSession: String,
    ) : InFlight()

    data class ExchangingToken(
        override val providerId: SignInProviderId,
        override val requestId: Long,
        val oauthSession: String,
    ) : InFlight()

    data object Completed : OAuthFlowState()

    data class Failed(
        val error: Throwable,
    ) : OAuthFlowState()

    data class Cancelled(
        val cause: OAuthCancelCause,
    ) : OAuthFlowState()
}
