// Stand-in for the relocated android-midi-lib (com.solsania.midi.parser, not served): the Set Tempo meta event (FF 51).
package com.solsania.midi.parser.event.meta;

import com.solsania.midi.parser.event.MidiEvent;

public class Tempo extends MidiEvent {
    private final int mpqn; // microseconds per quarter note

    public Tempo(long tick, long delta, int mpqn) {
        super(tick, delta, 0xFF);
        this.mpqn = mpqn;
    }

    public int getMpqn() { return mpqn; }
    public double getBpm() { return 60_000_000.0 / mpqn; }
}
