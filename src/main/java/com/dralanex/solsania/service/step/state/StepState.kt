package com.dralanex.solsania.service.step.state

/**
 * Step States
 */
enum class StepState {
    /**
     * The task has started.
     */
    TASK_STARTED,

    /**
     * The step with an instructional video has started.
     */
    VIDEO_STARTED
}
