package com.dralanex.mirga.wrapper

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.mirga.wrapper.model.MIRTask

/**
 * Controller for the MIRGA member to interact with MIRGA.
 *
 * It allows:
 * - to control the lifecycle of MIRGA. For example, start, stop, pause ...
 * - to push the different task to apply on current signal
 * - to transmit external data like used in real-time
 * - to reset the current session to perform on following signal
 *
 */
open class MirgaController {

    /**
     * Start the analyzer.
     */
    open external fun start()

    /**
     * Stop the analyzer.
     */
    open external fun stop()

    /**
     * Pause the analyzer.
     */
    open external fun pause()

    /**
     * Resume the analyzer after pause.
     */
    open external fun resume()

    /**
     * Reset the analyzer.
     */
    open external fun reset()

    /**
     * Receive data from the MIDI and ingest it in the analyzer
     * @param event  The MIR MIDI event.
     */
    open external fun pushMidiEvent(event: MIRMIDIEvent)

    /**
     * Push new task to apply.
     * @param task The task that has to be perform.
     */
    open external fun pushTask(task: MIRTask)

    /**
     * Set the linear musical time to make the link between the musical time and an external component.
     * @param linearMusicalTime The linear musical time.
     */
    open external fun setLinearMusicalTime(linearMusicalTime: MIRLinearMusicalTime)

    /**
     * Set the tempo.
     * @param tempo The new tempo.
     */
    open external fun setTempo(tempo: Double)

    /**
     * Enable or disable the input processing of the analyzer.
     * @param enabled True to enable the input processing.
     */
    open external fun setInputProcessing(enabled: Boolean)

    /**
     * Retrieve the score performance from the analyzer.
     */
    open external fun queryPerformanceData()
}
