/*
 * Enumerates the side effects this product can emit as a sealed set, so a `when` over `SmpEffect`
 * must handle each one. Effects without input are data objects, so every reference is one equal
 * instance. Effects with input are data classes compared by their fields. Common wraps a shared
 * `CommonAppEffect` rather than redefining it.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.domain.useCase.smpAuth.SignInProviderId
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity

sealed interface SmpEffect {
    data class Common(val effect: CommonAppEffect) : SmpEffect

    data object LoadAuth : SmpEffect

    data object LoadHomeSession : SmpEffect

    data object LoadOnboarding : SmpEffect

    data object InitializeTelemetryOptOut : SmpEffect

    data object SyncHostTrackingIdentity : SmpEffect

    data class LeaveFunnel(val backToHomeTab: Boolean) : SmpEffect

    data class ResolvePostSetupPaywall(val trigger: PaywallTrigger) : SmpEffect

    data object CompleteHardwareSetup : SmpEffect

    data class LaunchOAuthSignIn(val providerId: SignInProviderId) : SmpEffect

    data class ShowToast(
        val message: StringKey,
        val severity: ToastSeverity
    ) : SmpEffect
}
