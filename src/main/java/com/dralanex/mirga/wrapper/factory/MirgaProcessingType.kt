/*
 * Selects the processing mode. Its ordinal crosses JNI, so declaration order matters: AUDIO is 0
 * and MIDI is 1.
 */
package com.dralanex.mirga.wrapper.factory

enum class MirgaProcessingType {
    AUDIO,
    MIDI,
}
