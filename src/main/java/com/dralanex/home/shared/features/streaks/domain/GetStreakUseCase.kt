/*
 * Contract for fetching a one-off streak snapshot as a Result.
 */
package com.dralanex.home.shared.features.streaks.domain

interface GetStreakUseCase {
    suspend operator fun invoke(): Result<Streak>
}
