/*
 * Write side of the pause-menu settings, one setter per field; the service implements it together
 * with the reader.
 */
package com.dralanex.solsania.model.state.pause.menu.configuration

interface PauseMenuConfigurationWriter {
    fun setDraggingEnabled(enabled: Boolean)

    fun setTempoChangeable(enabled: Boolean)

    fun setLooping(enabled: PauseMenuConfigurationState)

    fun setFeedbackConfig(config: PauseMenuConfigurationState)

    fun setMetronomeConfig(config: PauseMenuConfigurationState)

    fun setCurrentTempoText(text: String)
}
