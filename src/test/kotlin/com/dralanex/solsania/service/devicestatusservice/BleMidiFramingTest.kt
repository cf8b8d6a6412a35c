/*
 * Checks frameBleMidiPackets, which splits a MIDI message into BLE-MIDI packets no longer than the
 * given size. Each packet opens with a header byte, and a timestamp byte goes before the first
 * message byte and before a SysEx's closing 0xF7.
 */
package com.dralanex.solsania.service.devicestatusservice

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** BLE-MIDI packet framing of the SysEx messages the piano link writes. */
class BleMidiFramingTest {
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun aShortMessageIsOnePacketWithHeaderAndTimestamp() {
        // 5000 ms: header carries bits 7..12 (0xA7), the timestamp byte bits 0..6 (0x88).
        val packets = frameBleMidiPackets(bytes(0xF0, 0x7D, 0x01, 0x03, 0xF7), BLE_MIDI_MAX_PACKET_BYTES, 5000)
        assertEquals(1, packets.size)
        // Worked numbers: 5000 >> 7 = 39, and with the top bit set that gives 0xA7; 5000 & 0x7F =
        // 8, which with the top bit gives 0x88.
        assertArrayEquals(bytes(0xA7, 0x88, 0xF0, 0x7D, 0x01, 0x03, 0x88, 0xF7), packets[0])
    }

    @Test
    fun aLongSysexIsSplitAndClosedWithItsOwnTimestamp() {
        val sysex = bytes(0xF0, *IntArray(38) { it }, 0xF7) // 40 bytes
        val packets = frameBleMidiPackets(sysex, 20, 5000)
        assertEquals(listOf(20, 20, 5), packets.map { it.size })
        // Only the first packet carries a timestamp byte, so it takes 18 message bytes. The next
        // packet has just a header, so it takes 19. The last holds the two remaining data bytes,
        // then the timestamp and 0xF7.
        assertArrayEquals(bytes(0xA7, 0x88) + sysex.copyOfRange(0, 18), packets[0])
        assertArrayEquals(bytes(0xA7) + sysex.copyOfRange(18, 37), packets[1])
        assertArrayEquals(bytes(0xA7, 36, 37, 0x88, 0xF7), packets[2])
    }

    @Test
    fun theTimestampWrapsEvery8192Milliseconds() {
        // The timestamp has 13 bits, so adding 8192 = 2^13 gives the same bytes.
        assertArrayEquals(frameBleMidiPackets(bytes(0x90, 60, 100), 20, 5000)[0], frameBleMidiPackets(bytes(0x90, 60, 100), 20, 5000 + 8192)[0])
    }

    @Test(expected = IllegalStateException::class)
    fun aLongMessageThatIsNoSysexCannotBeSplit() {
        // These 30 bytes exceed the 20-byte packet and do not start with 0xF0, so splitting is
        // refused.
        frameBleMidiPackets(ByteArray(30) { 0x10 }, 20, 0)
    }
}
