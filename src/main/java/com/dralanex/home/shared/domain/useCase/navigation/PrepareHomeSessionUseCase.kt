/*
 * Declares the suspending contract for preparing a home session.
 */
package com.dralanex.home.shared.domain.useCase.navigation

fun interface PrepareHomeSessionUseCase {
    suspend operator fun invoke(): Result<Unit>
}
