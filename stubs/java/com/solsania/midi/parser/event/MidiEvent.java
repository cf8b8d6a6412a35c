// Stand-in for the relocated android-midi-lib (com.solsania.midi.parser, not served): one event of a MIDI track.
package com.solsania.midi.parser.event;

public class MidiEvent {
    protected final long tick;
    protected final long delta;
    private final int status; // status byte (0xFF for meta events, 0xF0/0xF7 for SysEx)

    public MidiEvent(long tick, long delta, int status) {
        this.tick = tick;
        this.delta = delta;
        this.status = status;
    }

    public long getTick() { return tick; }
    public long getDelta() { return delta; }
    public int getStatus() { return status; }
}
