/*
 * Moves a flyer view in step with a stream of musical time, and turns user drags into either
 * scrolling or loop edits. The init block subscribes to the reader's drag, loop, pause and touch
 * streams and installs a tap plugin. It also registers private shared flows with the writer, so
 * the animator can publish jumps, restarts, loop changes and drag signals. start must be called to
 * feed position updates into updateAnimation, and cleanUp cancels the collected jobs. Mutable
 * fields carry state between callbacks: whether a scroll drag is in progress, and the loop being
 * edited.
 */
package com.dralanex.solsania.view.flyer

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.DragEvent
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingServiceType
import com.dralanex.solsania.util.logger.SLog
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FlyerAnimator(
    val flyingObject: FlyerObject,
    val scaleModel: FlyerScaleModel,
    interactionReader: InteractionsReader,
    interactionsWriter: InteractionsWriter,
    private val mirgaTrackingServiceType: MirgaTrackingServiceType,
    private val taskAppStateService: TaskAppStateServiceType,
    val systemTime: SystemTiming,
    val scope: CoroutineScope,
) {

  /**
   * These flows have no replay or buffer, so emit suspends until every current subscriber receives
   * the value; that is why each emit runs inside scope.launch.
   */
  private val jumpToPositionFlow = MutableSharedFlow<Double>()
  private val restartFlow = MutableSharedFlow<RestartEvent>()
  private val loopFlow = MutableSharedFlow<SetLoopEvent>()
  private val dragStartedFlow = MutableSharedFlow<Unit>()
  private val resetFeedbackOverlayFlow = MutableSharedFlow<Unit>()

  /**
   * Holds each launchIn job, including those added by start, so that cleanUp can cancel them.
   */
  private val jobs: MutableList<Job> = mutableListOf()

  /**
   * True from the BEGAN event of a scroll drag until its end animation completes; updateAnimation
   * does nothing while it is set, so playback updates don't fight the finger.
   */
  private var isDragging: Boolean = false

  // Handling Move/Resize of the Loop
  private var isChangingLoop: Boolean = false
  /**
   * loopEvent is the latest active loop from loopStream. initialLoopEvent is the baseline that
   * handle drags offset from: it is set by the first active loop, refreshed at the end of each
   * loop drag and cleared when the loop is deactivated.
   */
  private var loopEvent: SetLoopEvent? = null
  private var initialLoopEvent: SetLoopEvent? = null
  /**
   * Records which overlay handle, if any, the current drag began on.
   */
  private var handleDraggingTouch: FlyerOverlayViewHandler = FlyerOverlayViewHandler.disable
  /**
   * Last overlay shown, kept so that pause changes can rebuild it with only the close button and
   * handle visibility changed.
   */
  private var overlayState: FlyerOverlayState? = null
  private var isPaused = false

  init {
    jobs.apply {
      add(
          interactionReader
              .dragStream
              .onEach { handleDragEvent(it) }
              .launchIn(scope),
      )

      interactionsWriter.addJumpToPositionSource(jumpToPositionFlow.asSharedFlow())
      interactionsWriter.addRestartSource(restartFlow.asSharedFlow())
      interactionsWriter.addLoopSource(loopFlow.asSharedFlow())
      interactionsWriter.addDragStartedSource(dragStartedFlow.asSharedFlow())
      interactionsWriter.addFeedbackOverlaysSource(resetFeedbackOverlayFlow.asSharedFlow())

      add(
          interactionReader
              .loopStream
              .distinctUntilChanged()
              .onEach { handleLoopEvent(it) }
              .launchIn(scope),
      )

      add(
          interactionReader
              .isPausedStream
              .distinctUntilChanged()
              .onEach { event ->
                isPaused = event.isPaused
                // Only updates the overlay when one is showing; the close button and handles are
                // visible exactly while paused.
                overlayState?.let {
                  flyingObject.updateOverlayState(
                      FlyerOverlayState(
                          showCloseButton = event.isPaused,
                          startX = it.startX,
                          width = it.width,
                          dimOutside = it.dimOutside,
                          showHandles = event.isPaused,
                      ),
                  )
                }
              }
              .launchIn(scope),
      )

      // The plugin returns null when the tap closed the overlay and hands back the original event
      // otherwise. Closing requires both a hit on the close area and the paused state.
      interactionsWriter.addTapPlugin { event ->
        when {
          (flyingObject.shouldTouchCloseOverlay(event.tapPoint) && isPaused) -> {
            // Close the loop overlay by deactivating the current loop
            val currentLoopEvent = loopEvent
            if (currentLoopEvent != null) {
              // Re-emits the current loop with isActive false; handleLoopEvent then clears the
              // loop fields and hides the overlay.
              val loopDurationRefreshEvent =
                  SetLoopEvent(
                      loopStartTime = currentLoopEvent.loopStartTime,
                      loopDuration = currentLoopEvent.loopDuration,
                      isActive = false,
                  )
              scope.launch { loopFlow.emit(loopDurationRefreshEvent) }
            } else {
              SLog.e(
                  TAG,
                  "At this point we should have a Loop Event, something is wrong",
              )
            }

            flyingObject.highlightCloseButton(false)
            null
          }
          else -> {
            flyingObject.highlightCloseButton(false)
            event
          }
        }
      }

      // Touches are only acted on while paused, to highlight the handle and close button under the
      // finger.
      add(
          interactionReader
              .touchStream
              .filter { isPaused }
              .onEach { event ->
                flyingObject.highlightHandles(
                    state = flyingObject.isTouchWithinOverlayHandleArea(event.tapPoint),
                )

                flyingObject.highlightCloseButton(
                    highlight = flyingObject.shouldTouchCloseOverlay(event.tapPoint),
                )
              }
              .launchIn(scope),
      )
    }
  }

  /**
   * Each call adds another collection; repeated equal values are skipped.
   */
  fun start(positionAndTempo: Flow<MIRLinearMusicalTime>) {
    jobs.add(
        positionAndTempo
            .distinctUntilChanged()
            .onEach { updateAnimation(it) }
            .launchIn(scope),
    )
  }

  /**
   * Cancels the jobs but leaves them in the list.
   */
  fun cleanUp() {
    jobs.forEach { it.cancel() }
  }

  /**
   * Builds a two-leg animation. The first leg catches up over catchUpTimeSec to where playback
   * will be when that leg ends, and the second runs on to the position durationInSeconds later.
   * The second leg is shortened by the tempo factor: a 4 s setting at factor 2.0 gives 2 s. A
   * factor of zero or less falls back to the unscaled value.
   */
  private fun updateAnimation(newPositionAndTempo: MIRLinearMusicalTime) {
    if (isDragging) return
    flyingObject.stopAllAnimations()

    val durationInSeconds =
        if (taskAppStateService.currentAppState.currentTempoFactor > 0.0) {
          AppConfig.FlyerConfig.continueAnimationForSec / taskAppStateService.currentAppState.currentTempoFactor
        } else {
          AppConfig.FlyerConfig.continueAnimationForSec
        }

    // Animation starts after a short initial delay (seconds)
    val startTime = (systemTime.now() + AppConfig.FlyerConfig.catchUpTimeSec)

    val linearPositionAt = newPositionAndTempo.musicalTimeAt(startTime)
    val xPosition = scaleModel.ticksToX(linearPositionAt)
    val linearPositionAtFuture = newPositionAndTempo.musicalTimeAt(startTime + durationInSeconds)
    val xPositionFuture = scaleModel.ticksToX(linearPositionAtFuture)

    // Animations were already stopped above, so a non-finite position leaves the flyer standing
    // still until the next valid update.
    if (!xPosition.isFinite() || !xPositionFuture.isFinite()) {
      SLog.e(
          TAG,
          "Error in animation position calculation, due to " +
              "invalid LinearMusicalTime: $newPositionAndTempo",
      )
      return
    }

    flyingObject.addMoveToAnimations(
        FlyerMoveToAnimation(
            targetX = xPosition.toDouble(),
            duration = AppConfig.FlyerConfig.catchUpTimeSec,
        ),
        FlyerMoveToAnimation(
            targetX = xPositionFuture.toDouble(),
            duration = durationInSeconds,
        ),
    )
  }

  /**
   * On BEGAN the drag is classified once. If it starts on a left or right handle while paused, it
   * becomes a loop edit; otherwise it is a scroll drag. Later events follow that choice.
   */
  private fun handleDragEvent(event: DragEvent) {
    // Begin loop change event
    if (event.state == DragEvent.DragEventState.BEGAN) {
      handleDraggingTouch = flyingObject.isTouchWithinOverlayHandleArea(event.startPoint)
      // Start Change Loop event
      if ((handleDraggingTouch == FlyerOverlayViewHandler.left ||
          handleDraggingTouch == FlyerOverlayViewHandler.right) &&
          isPaused) {
        isChangingLoop = true
        isDragging = false
      } else { // Begin Drag event
        isChangingLoop = false
        isDragging = true

        // Drag-started is emitted before the feedback overlay reset, in one coroutine, so
        // subscribers see them in that order.
        flyingObject.beginDrag()
        // Reset overlay and actual drag events
        scope.launch {
          dragStartedFlow.emit(Unit)
          resetFeedbackOverlayFlow.emit(Unit)
        }
      }
    }

    if (isChangingLoop) {
      // With no baseline loop the method returns here, which also skips the ENDED handling below.
      initialLoopEvent?.let { initialLoopEvent ->
        val drag = scaleModel.absXToTicks(event.translationX)
        val state = taskAppStateService.currentAppState

        if (handleDraggingTouch == FlyerOverlayViewHandler.left) {
          // The left handle keeps the loop end fixed. For a baseline with start 1000 and duration
          // 4000 (end 5000), a drag of -500 gives start 500 and duration 4500. The move is
          // accepted only if the duration stays at least state.loopDuration and the start stays
          // within the task's start limit. Rejected moves emit nothing, so the last accepted loop
          // remains.
          val endLoop = initialLoopEvent.loopStartTime + initialLoopEvent.loopDuration
          val newStartLoop = initialLoopEvent.loopStartTime + drag
          val newDuration = endLoop - newStartLoop

          if (newDuration >= state.loopDuration &&
              newStartLoop >=
                  (state.taskStartTime + state.startPlayTime - state.taskStartLoopLimit)) {
            val newEvent =
                SetLoopEvent(
                    loopStartTime = newStartLoop,
                    loopDuration = newDuration,
                    isActive = true,
                    isUsingCountIn = initialLoopEvent.isUsingCountIn,
                    source = initialLoopEvent.source,
                )

            scope.launch { loopFlow.emit(newEvent) }
          }
        } else if (handleDraggingTouch == FlyerOverlayViewHandler.right) {
          // The right handle keeps the start fixed. With the same baseline, a drag of +500 gives
          // duration 4500 and end 5500, which must not pass taskEndTime minus taskEndLoopLimit.
          val newDuration = initialLoopEvent.loopDuration + drag
          val endLoop = initialLoopEvent.loopStartTime + newDuration

          if (newDuration >= state.loopDuration &&
              endLoop <= (state.taskEndTime - state.taskEndLoopLimit)) {
            val newEvent =
                SetLoopEvent(
                    loopStartTime = initialLoopEvent.loopStartTime,
                    loopDuration = newDuration,
                    isActive = true,
                    isUsingCountIn = initialLoopEvent.isUsingCountIn,
                    source = initialLoopEvent.source,
                )

            scope.launch { loopFlow.emit(newEvent) }
          }
        }
      } ?: return
    } else {
      // A scroll drag moves the flyer directly by the finger's translation.
      flyingObject.applyDragTranslation(event.translationX)
    }

    // isChangingLoop is not cleared here; the next BEGAN event sets it again.
    if (event.state == DragEvent.DragEventState.ENDED) {
      if (isChangingLoop) {
        // Makes the loop last received from loopStream the baseline for the next handle drag.
        initialLoopEvent = loopEvent
        loopEvent?.let { mirgaTrackingServiceType.trackSetChangedLoopEvent(loopEvent = it) }
        flyingObject.highlightHandles(state = FlyerOverlayViewHandler.disable)
      } else {
        animateEndDrag(event.velocityX, event.translationX)
      }
    }
  }

  /**
   * Converts the loop's tick range into flyer x coordinates. The width is the converted end minus
   * the converted start, so it follows any non-linearity in ticksToFlyerX.
   */
  private fun handleLoopEvent(loopEvent: SetLoopEvent) {
    if (!loopEvent.isActive) {
      overlayState = null
      initialLoopEvent = null
      this.loopEvent = null
      flyingObject.hideOverlay()
      return
    }

    val newOverlayState =
        FlyerOverlayState(
            showCloseButton = isPaused,
            startX = scaleModel.ticksToFlyerX(loopEvent.loopStartTime),
            width =
                scaleModel.ticksToFlyerX(loopEvent.loopStartTime + loopEvent.loopDuration) -
                    scaleModel.ticksToFlyerX(loopEvent.loopStartTime),
            dimOutside = loopEvent.isUsingCountIn,
            showHandles = isPaused,
        )

    flyingObject.updateOverlayState(newOverlayState)
    overlayState = newOverlayState
    this.loopEvent = loopEvent

    // Only the first active loop after a reset becomes the baseline; later ones wait until a
    // handle drag ends.
    if (initialLoopEvent == null) {
      initialLoopEvent = loopEvent
    }
  }

  /**
   * Flings the flyer to a target derived from the release velocity. When the animation completes,
   * it clears isDragging and maps the resting x back to ticks. At or below the lower limit it
   * requests a restart; at or above the upper limit it jumps to the upper-limit scroll start;
   * otherwise it jumps to the tick under the flyer.
   */
  private fun animateEndDrag(velocityX: Float, translationX: Float) {
    val duration = getDuration(velocityX)
    val targetX = getTargetTranslation(velocityX, duration, translationX)

    flyingObject.endDragAnimation(
        animDuration = duration,
        targetX = targetX,
        completed = {
          isDragging = false
          val destX = it
          val newMusicalTime = scaleModel.xToTicks(destX)

          if (newMusicalTime <= scaleModel.lowerDragLimit) {
            SLog.i(TAG, "Drag - Restart")
            mirgaTrackingServiceType.trackScrolledBeyondLowerInterval()
            scope.launch { restartFlow.emit(RestartEvent.NO_CHANGE) }
            return@endDragAnimation
          } else if (newMusicalTime >= scaleModel.upperDragLimit) {
            scope.launch { jumpToPositionFlow.emit(scaleModel.upperLimitScrollStartPosition) }
            return@endDragAnimation
          }

          scope.launch { jumpToPositionFlow.emit(newMusicalTime) }
        },
    )
  }

  /**
   * Speeds below the limit use a fixed short duration. Otherwise the duration is the square root
   * of the speed divided by durationDivisor: 2500 gives 50 / 50 = 1 s.
   */
  fun getDuration(velocityX: Float): Float {
    val absVelocity = abs(velocityX)
    return when {
      absVelocity < dragXVelocityLimit -> minDuration
      else -> (sqrt(absVelocity.toDouble()).toFloat()) / durationDivisor
    }
  }

  /**
   * Extends the release point by a quarter of the distance the velocity would cover over the
   * duration: translation 100, velocity 2500 and duration 1 give 100 + 625 = 725.
   */
  fun getTargetTranslation(velocityX: Float, duration: Float, translationX: Float): Float {
    return translationX + (velocityX * velocityMultiplier * duration)
  }

  private companion object {
    const val dragXVelocityLimit = 10f
    const val durationDivisor = 50f
    const val minDuration = 0.12f
    const val velocityMultiplier = 0.25f
  }
}
