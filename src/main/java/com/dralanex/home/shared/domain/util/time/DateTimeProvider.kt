/*
 * Abstracts the current instant and time zone behind a swappable interface.
 */
package com.dralanex.home.shared.domain.util.time

import kotlin.time.Instant

import kotlinx.datetime.TimeZone

interface DateTimeProvider {
    fun now(): Instant
    fun currentTimeZone(): TimeZone
}
