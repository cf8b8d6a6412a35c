/*
 * Gives each StepType its step icon drawable from the shared resources through an exhaustive when,
 * so a new step type must get a branch here before it compiles.
 */
package com.dralanex.home.util.extension

import com.dralanex.home.shared.entity.StepType
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.step_type_didactic_topic
import com.dralanex.home.shared.resources.step_type_finger_gym
import com.dralanex.home.shared.resources.step_type_full_score_view
import com.dralanex.home.shared.resources.step_type_get_to_know
import com.dralanex.home.shared.resources.step_type_learn_the_keys
import com.dralanex.home.shared.resources.step_type_play_in_time
import com.dralanex.home.shared.resources.step_type_play_with_band
import com.dralanex.home.shared.resources.step_type_video
import org.jetbrains.compose.resources.DrawableResource

/**
 * This is a getter, not a stored value, so the when runs on every read with no caching.
 */
val StepType.icon: DrawableResource
    get() = when (this) {
        // Branch order does not matter here, because each value matches exactly one case.
        StepType.FULL_SCORE -> HomeRes.drawable.step_type_full_score_view
        StepType.GET_TO_KNOW_THE_SONG -> HomeRes.drawable.step_type_get_to_know
        StepType.VIDEO -> HomeRes.drawable.step_type_video
        StepType.FINGER_GYM -> HomeRes.drawable.step_type_finger_gym
        StepType.DIDACTIC_TOPIC -> HomeRes.drawable.step_type_didactic_topic
        StepType.LEARN_THE_KEYS -> HomeRes.drawable.step_type_learn_the_keys
        StepType.PLAY_WITH_THE_BAND -> HomeRes.drawable.step_type_play_with_band
        StepType.PLAY_IN_TIME -> HomeRes.drawable.step_type_play_in_time
    }
