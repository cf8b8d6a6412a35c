/*
 * Kinds of alert that AlertService can show or hide.
 */
package com.dralanex.solsania.view.alerts

enum class AlertType {
    SLOW_INTERNET_CONNECTION,
    MIDI_DISCONNECTED,
    RESOURCES_DOWNLOADING_ERROR,
    LOW_PERFORMANCE_WARNING,
    ANIMATIONS_SCALE_WARNING,
}
