// Stand-in for the relocated android-midi-lib (com.solsania.midi.parser, not served): a Standard MIDI File reader
// (MThd header, then the MTrk chunks; other chunks are skipped).
package com.solsania.midi.parser;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MidiFile {
    private final int type;
    private final int resolution;
    private final List<MidiTrack> tracks = new ArrayList<>();

    public MidiFile(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // This stub throws on a missing MThd, where android-midi-lib prints a message and
            // leaves the file empty.
            if (in.readInt() != 0x4D546864) throw new IOException("Not a Standard MIDI File (no MThd): " + file);
            int headerLength = in.readInt();
            type = in.readUnsignedShort();
            int trackCount = in.readUnsignedShort();
            resolution = in.readUnsignedShort();
            // SMPTE division is refused here; android-midi-lib keeps those two bytes as the
            // resolution unchecked.
            if ((resolution & 0x8000) != 0) throw new IOException("SMPTE time division is not supported");
            in.skipBytes(headerLength - 6);
            while (tracks.size() < trackCount) {
                int id = in.readInt();
                byte[] chunk = new byte[in.readInt()];
                in.readFully(chunk);
                if (id == 0x4D54726B) tracks.add(new MidiTrack(chunk)); // "MTrk"
            }
        }
    }

    public int getType() { return type; }
    public int getResolution() { return resolution; }
    public List<MidiTrack> getTracks() { return tracks; }
    public int getTrackCount() { return tracks.size(); }

    public long getLengthInTicks() {
        long length = 0;
        for (MidiTrack track : tracks) length = Math.max(length, track.getLengthInTicks());
        return length;
    }
}
