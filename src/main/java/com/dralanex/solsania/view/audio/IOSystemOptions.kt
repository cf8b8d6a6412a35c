/*
 * Names the systems the controller can set up, tear down and report as running.
 */
package com.dralanex.solsania.view.audio

enum class IOSystemOptions {
    AUDIO_INPUT,
    AUDIO_OUTPUT,
    MIRGA,
    MIDI_INPUT,
    MIDI_OUTPUT,
    MIDI_SAMPLER,
}
