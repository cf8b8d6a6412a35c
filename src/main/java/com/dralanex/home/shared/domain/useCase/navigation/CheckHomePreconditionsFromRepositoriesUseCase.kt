/*
 * Checks, before entering home, that the user is logged in and that the learner journey repository
 * is in its Initialized state, reading each current value once. Any thrown error becomes a failed
 * Result and is logged. Coroutine cancellation is rethrown instead.
 */
package com.dralanex.home.shared.domain.useCase.navigation

import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyRepository
import com.dralanex.home.shared.data.repository.learnerJourney.LearnerJourneyState
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.AuthorizationException
import java.util.concurrent.CancellationException

internal class CheckHomePreconditionsFromRepositoriesUseCase(
    private val learnerJourneyRepository: LearnerJourneyRepository,
    private val loginStatus: LoginStatus,
) : CheckHomePreconditionsUseCase {
    override suspend fun invoke(): Result<Unit> {
        val result =
            try {
                val logTag = "CheckHomeConfigurationPreconditionsUseCase"
                Log.i(logTag, "Checking home configuration preconditions")

                // When not logged in, the lazy message lambda itself throws, so an
                // AuthorizationException surfaces rather than an IllegalStateException.
                check(loginStatus.isLoggedIn.value) { throw AuthorizationException("Not logged in") }

                val learnerJourneyState = learnerJourneyRepository.state.value
                // A non-initialized state fails with an IllegalStateException whose message
                // includes the state read at that moment.
                check(learnerJourneyState is LearnerJourneyState.Initialized) {
                    "Learner journey repository is not in Initialized state: ${learnerJourneyRepository.state.value}"
                }

                Result.success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller is not swallowed into a failed Result.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

        // Logs the throwable only on failure; success passes through unlogged.
        result.onFailure(Log::e)
        return result
    }
}
