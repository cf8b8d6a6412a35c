/*
 * Looks up sign-in providers by id in a fixed list; byId returns the first match, or null when
 * none has that id.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

class DefaultSignInProviderRegistry(
    override val available: List<SignInProvider>,
) : SignInProviderRegistry {
    override fun byId(id: SignInProviderId): SignInProvider? =
        available.firstOrNull { it.id == id }
}
