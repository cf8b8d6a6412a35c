/*
 * Carries one audio device's type code and product name, with flags for which IO systems were
 * running. The secondary constructor builds it from an AudioDeviceInfo and the running-option set,
 * so equality compares the numeric type code as text.
 */
package com.dralanex.solsania.service.audio.setup.tracker

import android.media.AudioDeviceInfo
import com.dralanex.solsania.view.audio.IOSystemOptions

data class DeviceChange(
    val type: String,
    val name: String,
    val mirgaRunning:Boolean,
    val inputRunning:Boolean,
    val outputRunning:Boolean
) {
    constructor(device: AudioDeviceInfo, audioOptions: Set<IOSystemOptions>) : this(
        type = device.type.toString(),
        name = device.productName.toString(),
        mirgaRunning = audioOptions.contains(IOSystemOptions.MIRGA),
        inputRunning = audioOptions.contains(IOSystemOptions.AUDIO_INPUT),
        outputRunning = audioOptions.contains(IOSystemOptions.AUDIO_OUTPUT)
    )
}
