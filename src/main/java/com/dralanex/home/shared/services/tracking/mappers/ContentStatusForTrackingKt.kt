/*
 * Reduces a ContentStatus to one of three tracking states by checking its finished and started
 * flags in that order.
 */
@file:JvmName("ContentStatusForTrackingKt")

package com.dralanex.home.shared.services.tracking.mappers

import com.dralanex.home.shared.entity.learnerJourney.ContentStatus

fun ContentStatus.toTrackingEnum(): ContentStatusForTracking =
  when {
    // This is checked first, so a status that is both started and finished reports as COMPLETED,
    // not IN_PROGRESS.
    isFinished -> ContentStatusForTracking.COMPLETED
    isStarted -> ContentStatusForTracking.IN_PROGRESS
    else -> ContentStatusForTracking.NOT_STARTED
  }
