/*
 * Functional interface for the loop-improvements check; DEFAULT supplies its fallback.
 */
package com.dralanex.home.shared.domain.useCase

fun interface IsLoopImprovementsEnabledUseCase {
    operator fun invoke(): Boolean

    companion object {
        const val DEFAULT = true
    }
}
