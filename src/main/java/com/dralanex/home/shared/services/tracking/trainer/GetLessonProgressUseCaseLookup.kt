/*
 * Wraps GetLessonProgressUseCase resolution in a function that runs later. The KoinInternalApi
 * opt-in covers reaching the root scope through scopeRegistry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dralanex.home.shared.services.tracking.trainer

import com.dralanex.home.shared.domain.useCase.progress.GetLessonProgressUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Each call of the result repeats the lookup, so a missing definition fails at call time rather
 * than when the lambda is built.
 */
internal fun KoinComponent.getLessonProgressUseCaseLookup(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null
): () -> GetLessonProgressUseCase = {
    // The component's own scope when it has one, otherwise the root scope
    val koinScope = if (this is KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope
    koinScope.get(GetLessonProgressUseCase::class, qualifier, parameters)
}
