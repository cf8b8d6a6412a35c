/*
 * Keeps task feedback flags that are set one at a time, derives a TaskFeedbackConfig from them on
 * demand, and publishes configs on three shared flows. Callers set the flags first and then call
 * currentFeedbackConfig, and the result reflects only the flags set before that call. Publishing
 * emits, in order within one launched coroutine, the given config, then a mute flag computed from
 * app state and configuration, then the stored hand video visibility.
 */
package com.dralanex.solsania.service.task

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TaskFeedbackConfigService(
    private val taskAppStateService: TaskAppStateServiceType,
    private val configuration: Configuration,
    private val scope: CoroutineScope,
) : TaskFeedbackConfigServiceType, TaskFeedbackConfigPublisher {

    /**
     * All flags start false except hand video visibility, which starts true, and they keep their
     * values across tasks until set again.
     */
    private var isFeedbackEnabled = false
    private var isFeedbackSwitchingAllowed = false
    private var play = false
    private var onlyGreenKeyHighlights = false
    private var playbarFeedback = false
    private var flyerFeedback = false
    private var keyHighlightsFeedback = false
    private var isHandVideoVisible = true

    /**
     * A replay of 1 lets a collector that subscribes late receive the latest config at once.
     */
    private val feedbackConfigSubject = MutableSharedFlow<TaskFeedbackConfig>(
        replay = 1,
    )
    override val feedbackConfigStream: Flow<TaskFeedbackConfig> = feedbackConfigSubject.asSharedFlow()
    /**
     * This flow and the hand video flow have no replay or buffer, so a value emitted while nobody
     * collects is dropped, and emit suspends until every current collector has taken it.
     */
    private val muteAudioSubject = MutableSharedFlow<Boolean>()
    override val muteAudioStream: Flow<Boolean> = muteAudioSubject.asSharedFlow()
    private val showHandvideoSubject = MutableSharedFlow<Boolean>()
    override val showHandvideoStream: Flow<Boolean> = showHandvideoSubject.asSharedFlow()

    /**
     * The config is emitted exactly as passed, while the hand video value is read from this
     * service's field when the coroutine runs. The callback runs only after all three emits have
     * completed.
     */
    override fun publishFeedbackConfig(
        config: TaskFeedbackConfig,
        emitted: (() -> Unit)?
    ) {
        scope.apply {
            launch {
                feedbackConfigSubject.emit(config)
                muteAudioSubject.emit(isAudioMuted())
                showHandvideoSubject.emit(isHandVideoVisible)
                emitted?.invoke()
            }
        }
    }

    override fun setPlay(enabled: Boolean) {
        this.play = enabled
    }

    override fun setOnlyGreenKeyHighlights(enabled: Boolean) {
        this.onlyGreenKeyHighlights = enabled
    }

    override fun setPlaybarFeedback(enabled: Boolean) {
        this.playbarFeedback = enabled
    }

    override fun setFlyerFeedback(enabled: Boolean) {
        this.flyerFeedback = enabled
    }

    override fun setKeyHighlightsFeedback(enabled: Boolean) {
        this.keyHighlightsFeedback = enabled
    }

    override fun setFeedback(enabled: Boolean) {
        this.isFeedbackEnabled = enabled
    }

    override fun setFeedbackSwitchingAllowed(enabled: Boolean) {
        this.isFeedbackSwitchingAllowed = enabled
    }

    override fun setHandVideoVisible(enabled: Boolean) {
        this.isHandVideoVisible = enabled
    }

    /**
     * Flags are checked in order of precedence. With play off the result is none with switching
     * disallowed; with feedback off it is only expectations; otherwise the green-only flag chooses
     * between positive highlights and all. For example, play true and feedback false give
     * onlyExpectations, and the playbar, flyer and key highlight flags are ignored.
     */
    override fun currentFeedbackConfig(): TaskFeedbackConfig {
        return if (play.not()) {
            TaskFeedbackConfig.none(
                switchingAllowed = false
            )
        } else {
            if (isFeedbackEnabled.not()) {
                TaskFeedbackConfig.Companion.onlyExpectations(
                    switchingAllowed = isFeedbackSwitchingAllowed,
                )
            } else {
                if (onlyGreenKeyHighlights) {
                    TaskFeedbackConfig.Companion.onlyPositiveKeyHighlights(
                        switchingAllowed = isFeedbackSwitchingAllowed,
                        playbarFeedback = playbarFeedback,
                        flyerFeedback = flyerFeedback,
                        keyHighlightsFeedback = keyHighlightsFeedback,
                    )
                } else {
                    TaskFeedbackConfig.Companion.all(
                        switchingAllowed = isFeedbackSwitchingAllowed,
                        playbarFeedback = playbarFeedback,
                        flyerFeedback = flyerFeedback,
                        keyHighlightsFeedback = keyHighlightsFeedback,
                    )
                }
            }
        }
    }

    /**
     * Audio is never muted while input processing is off. With input processing on, an overridden
     * feedback status mutes it, for example even with echo cancellation on.
     */
    private fun isAudioMuted(): Boolean {
        return if (taskAppStateService.currentAppState.isFeedbackStatusOverriden &&
            taskAppStateService.currentAppState.inputProcessingEnabled
        ) {
            true
        } else {
            // mute the audio whenever echo cancellation is off and input processing is on (regardless of suggested feedback status)
            configuration.mirgaConfig.echoCancellation.not() && taskAppStateService.currentAppState.inputProcessingEnabled
        }
    }
}
