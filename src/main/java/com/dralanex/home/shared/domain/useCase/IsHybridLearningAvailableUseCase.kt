/*
 * Contract for a synchronous yes/no check of hybrid learning availability.
 */
package com.dralanex.home.shared.domain.useCase

interface IsHybridLearningAvailableUseCase {
    operator fun invoke(): Boolean
}
