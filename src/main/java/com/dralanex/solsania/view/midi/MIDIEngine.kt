/*
 * MIDI engine contract: lifecycle, separate input and output switching, and a device-list flow.
 */
package com.dralanex.solsania.view.midi

import kotlinx.coroutines.flow.Flow

interface MIDIEngine {
    val midiDeviceChangeStream: Flow<List<MIDIDevice>>

    fun setUp()

    fun tearDown()

    fun startInput()

    fun stopInput()

    fun startOutput()

    fun stopOutput()
}
