/*
 * Contract for telemetry opt-out handling: a state flow holds the current, possibly null, mode,
 * and each suspending operation reports its outcome as a Result.
 */
package com.dralanex.home.shared.data.repository.telemetry

import com.dralanex.home.shared.data.api.telemetry.OptOutResponse
import com.dralanex.home.shared.data.api.telemetry.TelemetryMode
import kotlinx.coroutines.flow.StateFlow

interface TelemetryOptOutRepository {

    val optOutMode: StateFlow<TelemetryMode?>

    suspend fun refresh(): Result<OptOutResponse>

    fun commitMode(mode: TelemetryMode)

    suspend fun applyMode(mode: TelemetryMode): Result<Unit>

    suspend fun initializeDefault(): Result<Unit>

    suspend fun deleteLog(): Result<Unit>
}
