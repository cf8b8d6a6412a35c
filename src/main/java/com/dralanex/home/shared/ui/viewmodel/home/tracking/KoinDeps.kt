/*
 * Looks up HostInterface from Koin on every read, from a component scope when there is one and
 * otherwise from the root scope; the opt-in allows use of Koin's internal scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dralanex.home.shared.ui.viewmodel.home.tracking

import com.dralanex.home.shared.services.host.HostInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal object KoinDeps : KoinComponent {
    val hostInterface: HostInterface
        get() = ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope)
            .get<HostInterface>()
}
