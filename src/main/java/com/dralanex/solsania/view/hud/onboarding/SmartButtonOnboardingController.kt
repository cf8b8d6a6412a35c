/*
 * Shows a muted, looping video hint once an activity's finished screen qualifies, and records the
 * dismissal so that it stays hidden afterwards. At construction, init subscribes to the
 * activity-start stream and twice to the summary-feedback stream, but only when the brand, step
 * and stored dismissal allow it. One feedback collector keeps the qualifies flag current and hides
 * the hint when it lapses. The other prepares the player, waits, and then shows the hint if the
 * screen still qualifies. dismiss and release both free the player, and calls to either are
 * idempotent.
 */
package com.dralanex.solsania.view.hud.onboarding

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dralanex.solsania.R
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.step.state.FeedbackButton
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.TrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The player is built before this wait, so it has time to prepare before the hint appears.
 */
private const val CONTENT_PREVIEW_DELAY_MS = 1200L

/**
 * Shows a one-time smart button hint on the finished screen of a flyer activity
 * in the "learn the keys" step for the SMP brand, until the hint is dismissed.
 */
@Stable
public class SmartButtonOnboardingController(
    private val context: Context,
    private val store: SmartButtonOnboardingStoreType,
    private val brand: BrandVariant,
    private val isLearnTheKeysStep: Boolean,
    activityStatusReader: ActivityStatusReader,
    summaryFeedbackStream: Flow<SummaryFeedback>,
    private val trackingService: TrackingService? = null,
    scope: CoroutineScope,
) {
    private val _isVisible = MutableStateFlow(false)
    public val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _player = MutableStateFlow<ExoPlayer?>(null)
    public val player: StateFlow<ExoPlayer?> = _player.asStateFlow()

    /** Type of the most recently started activity. */
    private var currentActivityType: QuincyActivity.ActivityType? = null

    /**
     * Written by the first feedback collector and read again after the delay, so a screen change
     * during the wait stops the hint from appearing.
     */
    private var finishedScreenQualifies: Boolean = false

    /**
     * The check runs once, so a controller built after dismissal never collects anything.
     */
    init {
        if (shouldEverShow()) {
            activityStatusReader.getActivityStartedStream()
                .onEach { activityType -> currentActivityType = activityType }
                .launchIn(scope)

            summaryFeedbackStream
                .onEach { feedback ->
                    finishedScreenQualifies =
                        feedback.isActivityFinished &&
                            (feedback.defaultAction == FeedbackButton.NEXT ||
                                feedback.defaultAction == null)

                    // Hide as soon as the finished screen no longer qualifies.
                    if (!finishedScreenQualifies && _isVisible.value) {
                        dismiss()
                    }
                }.launchIn(scope)

            summaryFeedbackStream
                .filter { it.isActivityFinished }
                .filter { it.defaultAction == FeedbackButton.NEXT || it.defaultAction == null }
                .filter { currentActivityType == QuincyActivity.ActivityType.flyer }
                .filter { !store.isDismissed }
                .onEach {
                    // Repeated qualifying feedback reuses the existing player instead of building
                    // a second one.
                    if (_player.value == null) {
                        _player.value = createPlayer()
                    }
                    // onEach suspends here, so later feedback is processed only after this delay
                    // finishes.
                    delay(CONTENT_PREVIEW_DELAY_MS)
                    // The visibility check keeps repeated emissions from tracking the display
                    // event more than once.
                    if (finishedScreenQualifies && !_isVisible.value) {
                        _isVisible.value = true
                        trackingService?.trackEvent(
                            Tracking.Keys.Onboarding.DISPLAYED_NEXT_STEP_NAVIGATION_ONBOARDING.value,
                        )
                    }
                }.launchIn(scope)
        }
    }

    public fun dismiss() {
        // A player that was created but never shown is left running here; only release frees it.
        if (!_isVisible.value) {
            return
        }
        store.isDismissed = true
        _isVisible.value = false
        _player.value?.release()
        _player.value = null
    }

    /** Releases the player and marks the hint dismissed if it was visible. */
    public fun release() {
        // The dismissal is stored only if the hint was actually seen, so teardown before it
        // appears keeps it eligible for a later screen.
        if (_isVisible.value) {
            store.isDismissed = true
        }
        _isVisible.value = false
        _player.value?.release()
        _player.value = null
    }

    /**
     * The video is muted, repeats endlessly and starts playing on its own once prepare finishes.
     */
    private fun createPlayer(): ExoPlayer =
        ExoPlayer
            .Builder(context)
            .build()
            .apply {
                setMediaItem(
                    MediaItem.fromUri(
                        Uri.parse("android.resource://${context.packageName}/${R.raw.smart_button}"),
                    ),
                )
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
                playWhenReady = true
                prepare()
            }

    private fun shouldEverShow(): Boolean = brand == BrandVariant.SMP && isLearnTheKeysStep && !store.isDismissed
}
