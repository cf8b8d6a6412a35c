/*
 * Typed extension properties over one private SharedPreferences file that holds host settings and
 * counters. Callers get the file through Context.appPreferences and then read or assign each
 * property. Each getter falls back to a fixed default when its key is absent, and each setter
 * writes asynchronously with apply(). Enum settings are stored as ordinals, so reordering or
 * removing enum constants changes what the stored numbers mean.
 */
package com.solsania.host.extension

import android.content.Context
import android.content.SharedPreferences
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.service.environment.EnvironmentType

private const val APP_PREFS_NAME = "solsania-host"

private const val ENVIRONMENT_KEY = "environment"
private const val ALLOW_DATA_RECORDING_KEY = "allowDataRecording"
private const val PROCESSING_TYPE = "processingType"
private const val GENERATE_MIDI_SOUND = "generateMIDISound"
private const val USE_SMP_MIDI = "useSmpMidi"
private const val INPUT_SIMULATION = "inputSimulation"
private const val RELEASE_TAG = "releaseTag"
private const val LOW_PERFORMANCE_DIALOG_TIMESTAMP = "lowPerformanceDialogTimestamp"
private const val RESTART_HIGHLIGHTED_COUNT = "restartButtonHighlightedCount"
private const val TEMPO_HIGHLIGHTED_COUNT = "tempoButtonHighlightedCount"
private const val MULTILINE_SCORE_VOICEOVER_PLAY_COUNT = "multilineScoreVoiceOverPlayCount"
private const val BRAND_KEY = "brand"

val Context.appPreferences: SharedPreferences
    get() = this.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)

/**
 * The getter indexes values() directly, so an absent key yields the first constant, and a stored
 * number outside the enum's range throws ArrayIndexOutOfBoundsException.
 */
var SharedPreferences.environment: EnvironmentType
    get() = EnvironmentType.values()[this.getInt(ENVIRONMENT_KEY, 0)]
    set(value) {
        edit().putInt(ENVIRONMENT_KEY, value.ordinal).apply()
    }

/**
 * Defaults to true when never set, while the other boolean flags here default to false.
 */
var SharedPreferences.allowDataRecording: Boolean
    get() = this.getBoolean(ALLOW_DATA_RECORDING_KEY, true)
    set(value) = edit().putBoolean(ALLOW_DATA_RECORDING_KEY, value).apply()

/**
 * An absent key falls back to AUDIO's ordinal instead of index 0.
 */
var SharedPreferences.processingType: MirgaProcessingType
    get() = MirgaProcessingType.values()[this.getInt(PROCESSING_TYPE, MirgaProcessingType.AUDIO.ordinal)]
    set(value) {
        edit().putInt(PROCESSING_TYPE, value.ordinal).apply()
    }

var SharedPreferences.generateMIDISound: Boolean
    get() = this.getBoolean(GENERATE_MIDI_SOUND, false)
    set(value) {
        edit().putBoolean(GENERATE_MIDI_SOUND, value).apply()
    }

var SharedPreferences.useSmpMidi: Boolean
    get() = this.getBoolean(USE_SMP_MIDI, false)
    set(value) {
        edit().putBoolean(USE_SMP_MIDI, value).apply()
    }

var SharedPreferences.inputSimulation: Boolean
    get() = this.getBoolean(INPUT_SIMULATION, false)
    set(value) {
        edit().putBoolean(INPUT_SIMULATION, value).apply()
    }

/**
 * Null when unset, and assigning null removes the key, since putString with null acts as remove.
 */
var SharedPreferences.releaseTag: String?
    get() = this.getString(RELEASE_TAG, null)
    set(value) {
        edit().putString(RELEASE_TAG, value).apply()
    }

/**
 * Zero when absent; the unit is whatever callers store.
 */
var SharedPreferences.lowPerformanceDialogTimestamp: Long
    get() = this.getLong(LOW_PERFORMANCE_DIALOG_TIMESTAMP, 0)
    set(value) {
        edit().putLong(LOW_PERFORMANCE_DIALOG_TIMESTAMP, value).apply()
    }

/**
 * This counter and the two below start at 0 and only change when a caller assigns a new value.
 */
var SharedPreferences.restartHighlightedCount: Int
    get() = this.getInt(RESTART_HIGHLIGHTED_COUNT, 0)
    set(value) {
        edit().putInt(RESTART_HIGHLIGHTED_COUNT, value).apply()
    }

var SharedPreferences.tempoHighlightedCount: Int
    get() = this.getInt(TEMPO_HIGHLIGHTED_COUNT, 0)
    set(value) {
        edit().putInt(TEMPO_HIGHLIGHTED_COUNT, value).apply()
    }

var SharedPreferences.multilineScoreVoiceOverPlayCount: Int
    get() = this.getInt(MULTILINE_SCORE_VOICEOVER_PLAY_COUNT, 0)
    set(value) {
        edit().putInt(MULTILINE_SCORE_VOICEOVER_PLAY_COUNT, value).apply()
    }

/**
 * Uses the same ordinal scheme as environment, so an absent key gives BrandVariant's first
 * constant.
 */
var SharedPreferences.brand: BrandVariant
    get() = BrandVariant.values()[this.getInt(BRAND_KEY, 0)]
    set(value) {
        edit().putInt(BRAND_KEY, value.ordinal).apply()
    }
