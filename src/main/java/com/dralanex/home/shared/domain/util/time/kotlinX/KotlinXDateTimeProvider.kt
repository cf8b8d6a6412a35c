/*
 * Supplies DateTimeProvider values from currentTime() and the kotlinx-datetime system default
 * zone, reading both fresh on every call.
 */
package com.dralanex.home.shared.domain.util.time.kotlinX

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.util.currentTime

import kotlin.time.Instant

import kotlinx.datetime.TimeZone

class KotlinXDateTimeProvider : DateTimeProvider {
    override fun now(): Instant = currentTime()
    override fun currentTimeZone(): TimeZone = TimeZone.currentSystemDefault()
}
