/*
 * Builds a MinDurationKeyOverlaysStateFactory from the SystemTiming and CoroutineScope that it
 * resolves by type from a Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.view.hand.video.keyoverlays.state.min.duration.MinDurationKeyOverlaysStateFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MinDurationKeyOverlaysStateFactoryDefinition : (Scope, DefinitionParameters) -> MinDurationKeyOverlaysStateFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinDurationKeyOverlaysStateFactory {
        // SystemTiming comes from the container rather than being created here, so the factory
        // reads the same timing source as the other definitions that resolve it.
        return MinDurationKeyOverlaysStateFactory(
            systemTiming = scope.get<SystemTiming>(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
