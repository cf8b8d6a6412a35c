package com.dralanex.solsania.app

import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Delegates to Dralanex1InterfaceWrapper instead of constructing a tracker, so nothing from scope or
 * parameters is used.
 */
internal object AudioSetupTrackerFactory : Function2<Scope, DefinitionParameters, AudioSetupTracker> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): AudioSetupTracker = Dralanex1InterfaceWrapper.audioSetupTracker
}
