package com.solsania.midi

import com.solsania.midi.parser.MidiFile
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * FluidSynthMIDIPlayer over a tiny Standard MIDI File built here: the file reader gives length, division and
 * tempo, the player converts between ticks and milliseconds at its bpm (the native player is the midi-lib
 * stand-in, found through java.library.path).
 */
class FluidSynthMIDIPlayerTest {
    @get:Rule val folder = TemporaryFolder()

    private fun chunk(id: String, body: ByteArray) =
        id.toByteArray() + byteArrayOf(0, 0, (body.size shr 8).toByte(), body.size.toByte()) + body

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** Format 1, division 480: a tempo track (when [mpqn] is given) and a note track of 1920 ticks. */
    private fun smf(mpqn: Int?): File {
        val header = chunk("MThd", bytes(0, 1, 0, 2, 0x01, 0xE0))
        val tempoTrack = chunk("MTrk",
            (if (mpqn != null) bytes(0, 0xFF, 0x51, 3, mpqn shr 16, (mpqn shr 8) and 0xFF, mpqn and 0xFF) else ByteArray(0)) +
                bytes(0, 0xFF, 0x2F, 0))
        // Note on at 0, note off (running status, velocity 0) after 960 ticks (delta 0x87 0x40), end after 960 more.
        val noteTrack = chunk("MTrk", bytes(0, 0x90, 60, 100, 0x87, 0x40, 60, 0, 0x87, 0x40, 0xFF, 0x2F, 0))
        return folder.newFile("song.mid").apply { writeBytes(header + tempoTrack + noteTrack) }
    }

    @Test
    fun readsTheFileAndConvertsTicksAtTheChosenTempo() {
        val file = smf(mpqn = 600_000) // 100 bpm
        val midi = MidiFile(file)
        assertEquals(480, midi.resolution)
        assertEquals(2, midi.tracks.size)
        assertEquals(1920L, midi.lengthInTicks)

        val player = FluidSynthMIDIPlayer(file.path)
        assertFalse(player.invalidInitialTempo)
        // Durations follow the player's bpm (120 until set), not the file's tempo event.
        assertEquals(2000L, player.durationInMillis)
        player.bpm = 60.0
        assertEquals(4000L, player.durationInMillis)

        // 1000 ms at 60 bpm is 480 ticks, which the native player reports back as 1000 ms.
        player.seek(1000)
        assertEquals(1000L, player.positionInMillis)

        var finished = 0
        player.setCompletionCallback { finished++ }
        player.checkUpdatePlayerStatus()
        assertEquals(0, finished)
        player.seek(4000)
        player.checkUpdatePlayerStatus()
        assertEquals(1, finished)
        // Completion stops the player, which reloads it at the start.
        assertEquals(0L, player.positionInMillis)
        player.release()
    }

    @Test
    fun aFileWithoutTempoEventIsFlagged() {
        val player = FluidSynthMIDIPlayer(smf(mpqn = null).path)
        assertTrue(player.invalidInitialTempo)
        player.release()
    }

    @Test(expected = IOException::class)
    fun aFileThatIsNoStandardMidiFileIsRejected() {
        MidiFile(folder.newFile("not.mid").apply { writeText("RIFF....") })
    }
}
