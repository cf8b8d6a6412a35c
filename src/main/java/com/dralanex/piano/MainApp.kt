/*
 * Sets up app-wide services at startup: MIDI devices, bundled content, a light-only theme, and
 * Koin dependency injection bound to the given context.
 */
package com.dralanex.piano

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.dralanex.solsania.di.Modules
import com.dralanex.solsania.util.ContentTools
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

fun start(context: Context) {
    MediaMIDIDevices.initialize(context)
    ContentTools.installBundledData(context)
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    startKoin {
        androidContext(context)
    }
    // This comes after startKoin because loadKoinModules needs a Koin context that has already
    // been started.
    loadKoinModules(Modules.main)
}
