/*
 * Kinds of lesson step; Lesson parcels these by constant name.
 */
package com.dralanex.solsania.app

enum class LessonStepType {
    GET_TO_KNOW_THE_SONG,
    VIDEO,
    FINGER_GYM,
    DIDACTIC_TOPIC,
    LEARN_THE_KEYS,
    PLAY_WITH_THE_BAND,
    PLAY_IN_TIME,
    FULL_SCORE
}
