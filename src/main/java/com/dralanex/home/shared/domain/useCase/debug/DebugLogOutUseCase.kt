/*
 * Suspending debug sign-out contract that reports its outcome as a Result with no payload.
 */
package com.dralanex.home.shared.domain.useCase.debug

/** Debug sign-out. */
interface DebugLogOutUseCase {
    suspend operator fun invoke(): Result<Unit>
}
