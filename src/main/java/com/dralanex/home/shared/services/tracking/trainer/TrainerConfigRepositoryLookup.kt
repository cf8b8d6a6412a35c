/*
 * Supplies TrainerConfigRepository through a function that asks Koin only when it is called. The
 * opt-in exists because the root scope is read through scopeRegistry, an internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Each invocation repeats both the scope choice and the get call.
 */
internal fun KoinComponent.trainerConfigRepositoryLookup(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null
): () -> TrainerConfigRepository = {
    // The component's own scope when it has one, otherwise the root scope
    val koinScope = if (this is KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope
    koinScope.get(TrainerConfigRepository::class, qualifier, parameters)
}
