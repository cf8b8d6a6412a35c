/*
 * Declares the single-call contract for deciding whether MIDI setup is required.
 */
package com.dralanex.home.shared.domain.useCase.midi

internal fun interface IsMidiSetupRequiredUseCase {
    operator fun invoke(): Boolean
}
