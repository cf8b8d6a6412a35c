/*
 * Checks parseMidiChannelMessage: the high nibble of the status byte picks the event type,
 * compared here as MIRMIDIEventType ordinals, and the low nibble is the channel.
 */
package com.dralanex.solsania.service.devicestatusservice

import com.dralanex.mirga.wrapper.model.MIRMIDIEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Piano MIDI in, as the SMP engine hands it to Mirga: channel messages become MIRMIDIEvents. */
class MidiChannelMessageTest {
    @Test
    fun noteOnWithVelocityZeroIsANoteOff() {
        // 0x93 is a note-on, from high nibble 9, on channel 3.
        val on = parseMidiChannelMessage(0x93, 60, 100, 1.5)!!
        assertEquals(MIRMIDIEventType.NOTE_ON.ordinal, on.type)
        assertEquals(3.toByte(), on.channel)
        // Velocity 0 turns a note-on into NOTE_OFF, while 0x80 is NOTE_OFF whatever its velocity.
        assertEquals(MIRMIDIEventType.NOTE_OFF.ordinal, parseMidiChannelMessage(0x90, 60, 0, 1.5)!!.type)
        assertEquals(MIRMIDIEventType.NOTE_OFF.ordinal, parseMidiChannelMessage(0x80, 60, 64, 1.5)!!.type)
        assertEquals(MIRMIDIEventType.CONTROL_CHANGE.ordinal, parseMidiChannelMessage(0xB0, 64, 127, 1.5)!!.type)
    }

    @Test
    fun otherMessagesAreDropped() {
        assertNull(parseMidiChannelMessage(0xC0, 5, 0, 0.0)) // program change
        assertNull(parseMidiChannelMessage(0xE0, 0, 64, 0.0)) // pitch bend
    }
}
