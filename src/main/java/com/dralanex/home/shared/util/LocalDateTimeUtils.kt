/*
 * Small helpers that turn Unix epoch seconds into an Instant and read the system clock.
 */
package com.dralanex.home.shared.util

import kotlin.time.Clock
import kotlin.time.Instant

fun Long.epochSecondsToInstant(): Instant = Instant.fromEpochSeconds(this)

fun currentTime() = Clock.System.now()
