/*
 * Places the top-level constant 50 in the InitializeLearnerEventBufferUseCaseKt JVM class.
 */
@file:JvmName("InitializeLearnerEventBufferUseCaseKt")

package com.dralanex.home.shared.domain.useCase.learnerJourney

const val EVENT_BUFFER_SIZE_WARNING_THRESHOLD = 50
