/*
 * Reads the learner id from the sub claim of the decoded JWT payload of the bearer token. A null
 * or empty claim, or any exception from token access or decoding, is logged and returned as a
 * failed Result.
 */
package com.dralanex.home.shared.domain.useCase.learnerState

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.entity.learnerJourney.LearnerId
import com.dralanex.home.shared.services.log.Log

class GetLearnerIdFromAuthProviderUseCase(
  private val apiAuthorization: ApiAuthorization,
  private val jwtDecoder: JwtDecoder,
) : GetLearnerIdUseCase {
  override suspend fun invoke(): Result<LearnerId> {
    return try {
      val learnerId =
        apiAuthorization.withBearerOrThrow {
          jwtDecoder.decode(it).payload.sub
        }

      if (learnerId.isNullOrEmpty()) {
        throw Exception("Learner Id is null or empty")
      }

      Result.success(LearnerId(id = learnerId))
    } catch (e: Exception) {
      Log.e(throwable = e)
      Result.failure(exception = e)
    }
  }
}
