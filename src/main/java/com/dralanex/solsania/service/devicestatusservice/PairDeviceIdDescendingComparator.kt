/*
 * Sorts pairs by descending id of their second MidiDeviceInfo and ignores the first value;
 * compareValues gets right before left, so ids 2 and 9 sort as 9, 2.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

import java.util.Comparator

import kotlin.comparisons.compareValues

class PairDeviceIdDescendingComparator<T> : Comparator<Pair<T, MidiDeviceInfo>> {
    override fun compare(
        left: Pair<T, MidiDeviceInfo>,
        right: Pair<T, MidiDeviceInfo>,
    ): Int = compareValues(
        right.second.id,
        left.second.id,
    )
}
