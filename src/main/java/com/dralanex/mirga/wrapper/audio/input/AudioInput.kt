/*
 * Defines a sound capture source that is set up once from an AudioConfig and then started or
 * stopped.
 */
package com.dralanex.mirga.wrapper.audio.input

import com.dralanex.mirga.wrapper.audio.AudioConfig

interface AudioInput {
    fun setUpInput(config: AudioConfig)
    fun startInput()
    fun stopInput()
}
