/*
 * Combines spotlight highlighting, handed to an internal HighlightAnimator, with focusing an
 * object found by id through the position provider. Focusing looks up the object's Rect and then
 * either applies the focus at once or starts the provider's ObjectAnimator. During an animated
 * focus, a coroutine launched in scope collects pausedStream and pauses or resumes that animator.
 * Its Job is kept in animationJob, so the next animated focus cancels the earlier collector first.
 */
package com.dralanex.solsania.view.explainer

import android.animation.Animator
import android.animation.ObjectAnimator
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.interactions.PauseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HighlightAndFocusAnimator(
    private val focusAndPositionProvider: FocusObjectAnimationAndPositionProvider,
    private val spotlight: SpotlightAnimatorType,
    spotlightRadius: Float,
    private val pausedStream: Flow<PauseEvent>,
    private val scope: CoroutineScope
) : HighlightAndFocusAnimatorType {
    private val highlightAnimator = HighlightAnimator(focusAndPositionProvider, spotlight, spotlightRadius)

    /**
     * Collector of pause events for the latest animated focus; null when no animated focus is
     * tracked.
     */
    private var animationJob: Job? = null

    override fun highlightObject(id: String, completion: (Result<Unit>) -> Unit) {
        highlightAnimator.highlightObject(id, completion)
    }

    override fun removeHighlight(completion: (Result<Unit>) -> Unit) {
        highlightAnimator.removeHighlight(completion)
    }

    /**
     * Exceptions from the lookup or from starting the focus are caught and passed to completion as
     * Result.failure instead of propagating.
     */
    override fun focusObject(id: String, animated: Boolean, completion: (Result<Unit>) -> Unit) {
        try {
            val rect = focusAndPositionProvider.coordinatesOfObject(id)

            if (animated) {
                focusObjectAnimated(rect, completion)
            } else {
                focusObject(rect, completion)
            }
        } catch (e: Exception) {
            completion.invoke(Result.failure(e))
        }
    }

    private fun focusObjectAnimated(objectCoordinates: Rect, completion: (Result<Unit>) -> Unit) {
        finishAnimationJob()
        val animator: ObjectAnimator = focusAndPositionProvider.focusObjectAnimation(objectCoordinates, focusAnimationDuration)
        // Assigned right after launchIn, so the listener below can compare animationJob with the
        // collector started by this same call.
        var job: Job? = null
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // The job is cleared only if it still belongs to this animation; otherwise an
                // older animator ending would cancel the collector of a newer focus.
                if (animationJob === job) finishAnimationJob()
                completion.invoke(Result.success(Unit))
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.start()

        // Each PauseEvent toggles the running animator, so the focus animation follows the paused
        // state until the job is cancelled.
        animationJob = pausedStream.onEach {
            if (it.isPaused) {
                animator.pause()
            } else {
                animator.resume()
            }
        }.launchIn(scope).also { job = it }
    }

    private fun focusObject(objectCoordinates: Rect, completion: (Result<Unit>) -> Unit) {
        focusAndPositionProvider.focusObject(objectCoordinates)
        completion.invoke(Result.success(Unit))
    }

    private fun finishAnimationJob() {
        (animationJob)?.cancel()
        animationJob = null
    }

    companion object {
        /**
         * Duration passed to focusObjectAnimation for every animated focus.
         */
        val focusAnimationDuration = 0.4
    }
}
