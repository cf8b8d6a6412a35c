/*
 * Keys for recording metadata, each carrying the string name stored with the value.
 */
package com.dralanex.solsania.service.recording

enum class RecordingMetaDataKeys(val value: String) {
    ECHO_CANCELLATION("echoCancellation"),
    HEADPHONES_CONNECTED("headphonesConnected"),
    SAMPLE_RATE("sampleRate"),
    DEVICE("device"),
    SYSTEM_VERSION("systemVersion"),
    TEMPO_FACTOR("tempoFactor")
}
