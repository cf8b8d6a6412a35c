/*
 * Lesson step kinds numbered one to eight; id is only a constructor argument and is not kept as a
 * property.
 */
package com.dralanex.home.shared.entity

enum class StepType(id: Int) {
    GET_TO_KNOW_THE_SONG(id = 1),
    VIDEO(id = 2),
    FINGER_GYM(id = 3),
    DIDACTIC_TOPIC(id = 4),
    LEARN_THE_KEYS(id = 5),
    PLAY_WITH_THE_BAND(id = 6),
    PLAY_IN_TIME(id = 7),
    FULL_SCORE(id = 8)
}
