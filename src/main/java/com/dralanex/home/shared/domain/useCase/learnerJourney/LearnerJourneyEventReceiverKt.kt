/*
 * Defines a 200-millisecond debounce delay for API sync, visible only within this file.
 */
@file:JvmName("LearnerJourneyEventReceiverKt")

package com.dralanex.home.shared.domain.useCase.learnerJourney

private const val API_SYNC_DEBOUNCE_MS = 200L
