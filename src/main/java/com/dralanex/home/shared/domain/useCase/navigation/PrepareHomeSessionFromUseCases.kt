/*
 * Prepares a home session by resetting the app session and then checking home preconditions, in
 * that order. The first failed Result ends the chain and is returned, while cancellation
 * propagates.
 */
package com.dralanex.home.shared.domain.useCase.navigation

import com.dralanex.home.shared.domain.useCase.error.ResetAppSessionUseCase
import java.util.concurrent.CancellationException

internal class PrepareHomeSessionFromUseCases(
    private val resetAppSessionUseCase: ResetAppSessionUseCase,
    private val checkHomePreconditionsUseCase: CheckHomePreconditionsUseCase,
) : PrepareHomeSessionUseCase {
    override suspend fun invoke(): Result<Unit> =
        try {
            // getOrThrow turns a failed reset into an exception, so the precondition check never
            // runs after a failed reset.
            resetAppSessionUseCase().getOrThrow()
            checkHomePreconditionsUseCase().getOrThrow()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
