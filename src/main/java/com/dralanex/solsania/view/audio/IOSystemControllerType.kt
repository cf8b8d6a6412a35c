/*
 * Declares control over the systems named in IOSystemOptions. setUp and tearDown take a list of
 * options, a context and a completion callback, and the restart calls do the same for audio output
 * or input alone. Running systems and pause events are exposed as flows.
 */
package com.dralanex.solsania.view.audio

import android.content.Context
import com.dralanex.solsania.model.interactions.PauseEvent
import kotlinx.coroutines.flow.Flow

interface IOSystemControllerType {
    val runningIOSystemsStream: Flow<Set<IOSystemOptions>>
    val pauseStream: Flow<PauseEvent>
    fun pause(event: PauseEvent.PauseEventType? = null)

    fun resume()
    fun setUp(
        options: List<IOSystemOptions>,
        activity: Context,
        completion: () -> Unit,
    )

    fun reset()
    fun tearDown(
        options: List<IOSystemOptions>,
        context: Context,
        completion: () -> Unit,
    )

    fun restartAudioOutput(
        activity: Context,
        completion: () -> Unit,
    )

    fun restartAudioInput(
        activity: Context,
        completion: () -> Unit,
    )
}
