/*
 * Immutable snapshot of pause-menu settings; changes produce copies, and data-class equality lets
 * StateFlow skip unchanged ones.
 */
package com.dralanex.solsania.model.state.pause.menu.configuration

data class PauseMenuConfiguration(
    val draggingEnabled: Boolean,
    val tempoChangeable: Boolean,
    val looping: PauseMenuConfigurationState,
    val feedback: PauseMenuConfigurationState,
    val metronome: PauseMenuConfigurationState,
    val currentTempoText: String,
)
