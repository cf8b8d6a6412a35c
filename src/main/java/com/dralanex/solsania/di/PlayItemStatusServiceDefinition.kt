/*
 * Builds a PlayItemStatusService from a Koin scope; the service's only input is the CoroutineScope
 * resolved from that scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.playItemStatus.PlayItemStatusService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayItemStatusServiceDefinition : (Scope, DefinitionParameters) -> PlayItemStatusService {
    /**
     * Written as an expression body, so a new service is returned each time this definition is
     * invoked.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayItemStatusService =
        PlayItemStatusService(
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
}
