@file:JvmName("OAuthTrackingInterceptorKt")

package com.dralanex.home.shared.domain.useCase.smpAuth

/** The state's name as reported in tracking events. */
internal fun OAuthFlowState.trackingName(): String = when (this) {
    is OAuthFlowState.Idle -> "Idle"
    is OAuthFlowState.ResolvingAuthorizeUrl -> "ResolvingAuthorizeUrl"
    is OAuthFlowState.Authorizing -> "Authorizing"
    is OAuthFlowState.ExchangingToken -> "ExchangingToken"
    is OAuthFlowState.Completed -> "Completed"
    is OAuthFlowState.Cancelled -> "Cancelled"
    is OAuthFlowState.Failed -> "Failed"
}

/** The error's simple class name, or `Unknown` when it has none. */
internal fun Throwable.errorKind(): String = this::class.simpleName ?: "Unknown"
