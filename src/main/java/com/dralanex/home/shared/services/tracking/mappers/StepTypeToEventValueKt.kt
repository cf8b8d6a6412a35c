/*
 * Turns each StepType into the camelCase string sent as its value in tracking events.
 */
@file:JvmName("StepTypeToEventValueKt")

package com.dralanex.home.shared.services.tracking.mappers

import com.dralanex.home.shared.entity.StepType

fun StepType.toEventValue(): String =
  when (this) {
    StepType.GET_TO_KNOW_THE_SONG -> "getToKnowTheSong"
    StepType.VIDEO -> "video"
    StepType.FINGER_GYM -> "fingerGym"
    StepType.DIDACTIC_TOPIC -> "didacticTopic"
    StepType.LEARN_THE_KEYS -> "learnTheKeys"
    StepType.PLAY_WITH_THE_BAND -> "playWithTheBand"
    StepType.PLAY_IN_TIME -> "playInTime"
    StepType.FULL_SCORE -> "fullScore"
  }
