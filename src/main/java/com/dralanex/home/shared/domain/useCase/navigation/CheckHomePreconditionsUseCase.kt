/*
 * Declares the suspending contract for checking home entry preconditions.
 */
package com.dralanex.home.shared.domain.useCase.navigation

fun interface CheckHomePreconditionsUseCase {
    suspend operator fun invoke(): Result<Unit>
}
