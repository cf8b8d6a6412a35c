package com.dralanex.solsania.view.hud.onboarding

import androidx.media3.exoplayer.ExoPlayer
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Owns the visibility + ExoPlayer lifecycle of the two feedback-loop onboarding
 * dialogs: an interrupt shown when the practice loop becomes active, and a
 * follow-up shown on a user-initiated pause.
 *
 * Subscriptions are only set up for eligible controllers (SMP brand on a
 * play-in-time step).
 *
 * The follow-up is shown only if the practice loop was triggered during the
 * current step, the smart button was not pressed, the loop is not engaged and
 * [FeedbackLoopOnboardingStoreType] allows it. The trigger flag is cleared
 * whenever the practice loop becomes inactive.
 */
class FeedbackLoopOnboardingController(
    private val store: FeedbackLoopOnboardingStoreType,
    private val brand: BrandVariant,
    private val isPlayInTimeStep: Boolean,
    practiceLoopActiveStream: Flow<Boolean>,
    smartButtonClickedStream: Flow<Unit>,
    userInitiatedPauseStream: Flow<Unit>,
    userInitiatedResumeStream: Flow<Unit>,
    private val isLoopEngaged: () -> Boolean,
    scope: CoroutineScope,
    private val playerFactory: () -> ExoPlayer,
    private val onFollowUpShown: () -> Unit = {},
    private val practiceLoopTracking: PracticeLoopTrackingServiceType? = null,
) {
    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    private val _player = MutableStateFlow<ExoPlayer?>(null)
    val player: StateFlow<ExoPlayer?> = _player.asStateFlow()

    private var featureTriggeredThisStep: Boolean = false
    private var buttonPressedThisStep: Boolean = false

    init {
        // Ineligible controllers subscribe to nothing, so isVisible stays false and no player is
        // ever created.
        if (isEligible()) {
            // No distinctUntilChanged here: every true emission re-marks the trigger and retries
            // the interrupt, and present() blocks duplicates.
            practiceLoopActiveStream
                .filter { it }
                .onEach {
                    featureTriggeredThisStep = true
                    if (shouldShowInterrupt()) showInterrupt()
                }
                .launchIn(scope)

            // Clear the per-step trigger and hide the dialog when the loop deactivates.
            practiceLoopActiveStream
                .distinctUntilChanged()
                .filter { !it }
                .onEach {
                    featureTriggeredThisStep = false
                    dismiss()
                }
                .launchIn(scope)

            smartButtonClickedStream
                .onEach {
                    buttonPressedThisStep = true
                    dismiss()
                }
                .launchIn(scope)

            userInitiatedPauseStream
                .onEach {
                    if (shouldShowFollowUp()) showFollowUp()
                }
                .launchIn(scope)

            userInitiatedResumeStream
                .onEach { dismiss() }
                .launchIn(scope)
        }
    }

    private fun shouldShowInterrupt(): Boolean = store.canShowInterrupt

    private fun shouldShowFollowUp(): Boolean =
        featureTriggeredThisStep &&
            !buttonPressedThisStep &&
            !isLoopEngaged() &&
            store.canShowFollowUp

    private fun showInterrupt() {
        // Read before present() overwrites it, so tracking gets the time of the previous show, not
        // this one.
        val previousShownAtEpochMillis = store.lastShownAtEpochMillis
        if (!present()) return
        store.markInterruptShown()
        practiceLoopTracking?.trackOnboardingDisplayed(
            PracticeLoopTrackingServiceType.OnboardingStage.INTERRUPT,
            store.interruptSessionCount,
            previousShownAtEpochMillis,
        )
    }

    private fun showFollowUp() {
        // Read before present() overwrites it, so tracking gets the time of the previous show, not
        // this one.
        val previousShownAtEpochMillis = store.lastShownAtEpochMillis
        if (!present()) return
        // Incremented only after a successful present(), so the tracked count includes this show.
        store.followUpCount += 1
        onFollowUpShown()
        practiceLoopTracking?.trackOnboardingDisplayed(
            PracticeLoopTrackingServiceType.OnboardingStage.FOLLOW_UP,
            store.followUpCount,
            previousShownAtEpochMillis,
        )
    }

    // Creates the player on first show; returns false if a dialog is already visible.
    private fun present(): Boolean {
        // Only one dialog at a time: a show request while visible is dropped and the store is not
        // updated.
        if (_isVisible.value) return false
        if (_player.value == null) {
            _player.value = playerFactory()
        }
        _isVisible.value = true
        store.lastShownAtEpochMillis = System.currentTimeMillis()
        return true
    }

    fun dismiss() {
        if (!_isVisible.value) return
        _isVisible.value = false
        // The player is released on every dismiss, so the next show builds a fresh one through
        // playerFactory.
        _player.value?.release()
        _player.value = null
    }

    fun release() {
        // Unlike dismiss(), this runs even when hidden, so a player is always released at
        // teardown.
        _isVisible.value = false
        _player.value?.release()
        _player.value = null
    }

    private fun isEligible(): Boolean =
        brand == BrandVariant.SMP && isPlayInTimeStep
}
