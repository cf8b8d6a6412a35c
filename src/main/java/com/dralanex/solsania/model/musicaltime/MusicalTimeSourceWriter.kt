package com.dralanex.solsania.model.musicaltime

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime

/**
 * Represents a source that allows for the modification of musical time information.
 *
 * This interface defines a method for setting the current musical time position and tempo. Implementing classes
 * are responsible for managing the musical time state and propagating changes to any listeners.
 */
interface MusicalTimeSourceWriter {
    /**
     * Sets the current musical time position and tempo to a new value.
     *
     * This method allows for external modification of the musical time state, such as resetting the position
     * or adjusting the tempo. The new value is used as the updated position and tempo information.
     *
     * @param newValue The `MIRLinearMusicalTime` object representing the new musical time position and tempo.
     */
    fun setPositionAndTempo(newValue: MIRLinearMusicalTime)
}
