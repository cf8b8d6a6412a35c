package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Stable identifiers for sign-in providers.
 */
enum class SignInProviderId {
    /**
     * Keys passed to SignInProviderRegistry.byId to select a provider.
     */
    SMPCloud,
    Apple,
}
