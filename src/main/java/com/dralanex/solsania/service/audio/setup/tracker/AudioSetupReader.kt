/*
 * Read side of audio setup: separate streams of input and output device changes.
 */
package com.dralanex.solsania.service.audio.setup.tracker

import kotlinx.coroutines.flow.Flow

interface AudioSetupReader {
    fun getInputDeviceStream(): Flow<DeviceChange>
    fun getOutputDeviceStream(): Flow<DeviceChange>
}
