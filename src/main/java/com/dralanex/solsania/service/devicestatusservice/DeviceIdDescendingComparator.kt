/*
 * Sorts MidiDeviceInfo values by descending id by passing the right id before the left to
 * compareValues, so ids 3 and 7 sort as 7, 3.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

import java.util.Comparator

import kotlin.comparisons.compareValues

class DeviceIdDescendingComparator<T> : Comparator<MidiDeviceInfo> {
    override fun compare(
        left: MidiDeviceInfo,
        right: MidiDeviceInfo,
    ): Int = compareValues(
        right.id,
        left.id,
    )
}
