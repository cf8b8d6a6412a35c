// Stand-in for the relocated android-midi-lib (com.solsania.midi.parser, not served): tick/time conversions.
package com.solsania.midi.parser.util;

public class MidiUtil {
    public static long ticksToMillis(long ticks, float bpm, int resolution) {
        return (long) (ticks * 60_000.0 / (bpm * resolution));
    }

    public static long millisToTicks(long millis, float bpm, int resolution) {
        return (long) (millis * (double) bpm * resolution / 60_000.0);
    }
}
