/*
 * Holds the current pause-menu settings and broadcasts them as a StateFlow. Each writer method
 * replaces the stored snapshot with a copy that changes one field, then publishes it by launching
 * a coroutine in the injected scope that emits to the flow. Readers collect configurationStream,
 * starting from the defaults below.
 */
package com.dralanex.solsania.model.state.pause.menu.configuration

import com.dralanex.solsania.app.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PauseMenuConfigurationService(
    private var scope: CoroutineScope,
) : PauseMenuConfigurationReader, PauseMenuConfigurationWriter {

    /**
     * Source of truth; the flow only mirrors it once a launched emit has run.
     */
    private var configuration: PauseMenuConfiguration =
        PauseMenuConfiguration(
            draggingEnabled = true,
            tempoChangeable = false,
            looping = PauseMenuConfigurationState.none,
            feedback = PauseMenuConfigurationState.none,
            metronome = PauseMenuConfigurationState.none,
            currentTempoText = AppConfig.defaultTempo
        )

    /**
     * Seeded with the defaults, so a new collector gets a value immediately.
     */
    private val configurationFlow = MutableStateFlow(configuration)

    override val configurationStream: StateFlow<PauseMenuConfiguration>
        get() = configurationFlow.asStateFlow()

    override fun setDraggingEnabled(enabled: Boolean) {
        configuration = configuration.copy(draggingEnabled = enabled)
        publishConfiguration()
    }

    override fun setTempoChangeable(enabled: Boolean) {
        configuration = configuration.copy(tempoChangeable = enabled)
        publishConfiguration()
    }

    override fun setLooping(enabled: PauseMenuConfigurationState) {
        configuration = configuration.copy(looping = enabled)
        publishConfiguration()
    }

    override fun setFeedbackConfig(config: PauseMenuConfigurationState) {
        configuration = configuration.copy(feedback = config)
        publishConfiguration()
    }

    override fun setMetronomeConfig(config: PauseMenuConfigurationState) {
        configuration = configuration.copy(metronome = config)
        publishConfiguration()
    }

    override fun setCurrentTempoText(text: String) {
        configuration = configuration.copy(currentTempoText = text)
        publishConfiguration()
    }

    private fun publishConfiguration() {
        // Emission is asynchronous: the coroutine reads configuration when it runs, so several
        // quick setter calls may publish only the latest snapshot, and StateFlow drops a value
        // equal to its current one.
        scope.launch { configurationFlow.emit(configuration) }
    }


}
