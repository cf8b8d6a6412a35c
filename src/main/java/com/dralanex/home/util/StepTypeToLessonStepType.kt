/*
 * Converts each shared StepType value to the LessonStepType constant of the same name, one branch
 * per value. The when has no else branch, so a new StepType value will not compile until it is
 * mapped here.
 */
package com.dralanex.home.util

import com.dralanex.home.shared.entity.StepType
import com.dralanex.solsania.app.LessonStepType

/**
 * Maps the shared module's [StepType] to the trainer's [LessonStepType].
 */
fun StepType.toLessonStepType(): LessonStepType =
    when (this) {
        StepType.GET_TO_KNOW_THE_SONG -> LessonStepType.GET_TO_KNOW_THE_SONG
        StepType.VIDEO -> LessonStepType.VIDEO
        StepType.FINGER_GYM -> LessonStepType.FINGER_GYM
        StepType.DIDACTIC_TOPIC -> LessonStepType.DIDACTIC_TOPIC
        StepType.LEARN_THE_KEYS -> LessonStepType.LEARN_THE_KEYS
        StepType.PLAY_WITH_THE_BAND -> LessonStepType.PLAY_WITH_THE_BAND
        StepType.PLAY_IN_TIME -> LessonStepType.PLAY_IN_TIME
        StepType.FULL_SCORE -> LessonStepType.FULL_SCORE
    }
