package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Registry of sign-in providers available on this device.
 */
interface SignInProviderRegistry {
    /** All providers that can be triggered on this device. */
    val available: List<SignInProvider>

    /**
     * Resolves a provider by its [id].
     *
     * @param id stable identifier to look up.
     */
    fun byId(id: SignInProviderId): SignInProvider?
}
