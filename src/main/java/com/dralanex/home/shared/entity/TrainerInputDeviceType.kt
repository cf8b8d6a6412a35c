/*
 * Trainer input device kinds, each carrying a capitalized title string.
 */
package com.dralanex.home.shared.entity

enum class TrainerInputDeviceType(val title: String) {
    MIDI("Midi"),
    ACOUSTIC("Acoustic")
}
