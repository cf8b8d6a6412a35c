/*
 * Lists the sound output kinds, each paired with a fixed title string.
 */
package com.dralanex.home.shared.entity

enum class SoundOutputType(val title: String) {
    BUILTIN("builtIn"),
    MIDICONTROLLER("midiController"),
    HEADPHONES("headphones")
}
