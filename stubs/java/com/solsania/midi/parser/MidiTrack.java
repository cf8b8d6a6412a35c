// Stand-in for the relocated android-midi-lib (com.solsania.midi.parser, not served): one MTrk chunk's events.
package com.solsania.midi.parser;

import com.solsania.midi.parser.event.MidiEvent;
import com.solsania.midi.parser.event.meta.Tempo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MidiTrack {
    private final List<MidiEvent> events = new ArrayList<>();
    private long lengthInTicks;

    /** Reads the events of an MTrk chunk body (delta times, running status, meta and SysEx events). */
    MidiTrack(byte[] data) throws IOException {
        int[] pos = {0};
        long tick = 0;
        int running = 0;
        while (pos[0] < data.length) {
            long delta = readVarLen(data, pos);
            tick += delta;
            int status = data[pos[0]] & 0xFF;
            if (status >= 0x80) pos[0]++;
            else if (running == 0) throw new IOException("MIDI data byte without status at " + pos[0]);
            else status = running;
            if (status == 0xFF) {
                int type = data[pos[0]++] & 0xFF;
                int length = (int) readVarLen(data, pos);
                if (type == 0x51 && length == 3) {
                    int mpqn = ((data[pos[0]] & 0xFF) << 16) | ((data[pos[0] + 1] & 0xFF) << 8) | (data[pos[0] + 2] & 0xFF);
                    events.add(new Tempo(tick, delta, mpqn));
                } else {
                    events.add(new MidiEvent(tick, delta, status));
                }
                pos[0] += length;
                if (type == 0x2F) break; // End of Track
            } else if (status == 0xF0 || status == 0xF7) {
                pos[0] += (int) readVarLen(data, pos);
                events.add(new MidiEvent(tick, delta, status));
            } else {
                running = status;
                int type = status & 0xF0;
                pos[0] += (type == 0xC0 || type == 0xD0) ? 1 : 2;
                // Channel events, and meta events other than Set Tempo, are kept as a bare
                // MidiEvent with only the status byte; android-midi-lib builds typed events with
                // their data (NoteOn, Controller, Text and the like).
                events.add(new MidiEvent(tick, delta, status));
            }
            if (pos[0] > data.length) throw new IOException("MIDI track ends inside an event");
        }
        lengthInTicks = tick;
    }

    private static long readVarLen(byte[] data, int[] pos) throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            if (pos[0] >= data.length) throw new IOException("MIDI track ends inside a variable-length number");
            int b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) return value;
        }
        throw new IOException("MIDI variable-length number longer than 4 bytes");
    }

    public List<MidiEvent> getEvents() { return events; }
    public long getLengthInTicks() { return lengthInTicks; }
}
