/*
 * Contract for a stream of home-screen streak entries.
 */
package com.dralanex.home.shared.features.streaks.domain

import kotlinx.coroutines.flow.Flow

interface GetStreakHomeEntryUseCase {
    operator fun invoke(): Flow<StreakHomeEntry>
}
