/*
 * Wraps the non-video-step check so that, in debug mode, the stored override can force the answer;
 * otherwise the wrapped use case decides.
 */
package com.dralanex.home.feature.telemetrystats

import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import com.dralanex.home.shared.domain.useCase.learnerJourney.HasStartedNonVideoStepUseCase

class HasStartedNonVideoStepUseCaseWithDebugOverride(
    private val delegate: HasStartedNonVideoStepUseCase,
    private val override: HasStartedNonVideoStepDebugOverride,
    private val debugModeProvider: DebugModeProvider,
) : HasStartedNonVideoStepUseCase {
    override suspend operator fun invoke(): Boolean {
        // Debug mode is checked first, so a leftover FakeEmpty or FakeReady has no effect once
        // debug mode is off.
        if (debugModeProvider.isDebug.value) {
            when (override.current.value) {
                ActivityStatsEmptyStateOverride.FakeEmpty -> return false
                ActivityStatsEmptyStateOverride.FakeReady -> return true
                ActivityStatsEmptyStateOverride.UseReal -> Unit
            }
        }
        return delegate()
    }
}
