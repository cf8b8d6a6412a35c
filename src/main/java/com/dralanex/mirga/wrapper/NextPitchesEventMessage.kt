package com.dralanex.mirga.wrapper

/**
 * NextPitchesEventMessage is a structure that gives timestamp for a list of pitch numbers.
 *
 * @property timestamp Event timestamp
 * @property pitches List of pitches number.
 */
 data class NextPitchesEventMessage(val timestamp: Double, val pitches: List<Int>)
