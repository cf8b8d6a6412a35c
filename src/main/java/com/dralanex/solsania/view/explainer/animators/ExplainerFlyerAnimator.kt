/*
 * Runs one communication as a chain of steps chosen by its anchor type. A flyer anchor focuses the
 * element, highlights it, plays the audio, then removes the highlight. A keyboard anchor
 * highlights the key for the MIDI note, plays the audio, then removes the highlight. With no
 * anchor, or when the matching visual animator is null, only the audio plays. Each callback starts
 * the next step, so the callbacks are declared in reverse order of execution.
 */
package com.dralanex.solsania.view.explainer.animators

import com.dralanex.solsania.model.playlist.item.Communication
import com.dralanex.solsania.model.playlist.item.CommunicationAnchor.AnchorType
import com.dralanex.solsania.view.explainer.HighlightAndFocusAnimatorType
import com.dralanex.solsania.view.explainer.HighlightAnimatorType

class ExplainerFlyerAnimator(
  private val communication: Communication,
  private val audioAnimator: ExplainerAudioAnimator,
  private val flyerAnimator: HighlightAndFocusAnimatorType?,
  private val keyboardAnimator: HighlightAnimatorType?,
) : ExplainerAnimatorType {

  override fun start(completion: (Result<Unit>) -> Unit) {
    val anchorType = communication.anchor.type
    when (anchorType) {
      AnchorType.FLYER -> {
        val elementId = communication.anchor.elementId
        if (flyerAnimator == null) {
          audioAnimator.start(completion)
          return
        }

        // A step's error goes to completion at once, but the chain still moves on, and the final
        // removeHighlight result also reaches completion.
        val removeHighLightCallback = { result: Result<Unit> ->
          result.exceptionOrNull()?.let {
            completion(Result.failure(it))
          }
          flyerAnimator.removeHighlight(completion)
        }
        
        val focusCallback = { result: Result<Unit> ->
          result.exceptionOrNull()?.let {
            completion(Result.failure(it))
          }
          audioAnimator.start(removeHighLightCallback)
        }
        
        val highlightCallback = { result: Result<Unit> ->
          result.exceptionOrNull()?.let {
            completion(Result.failure(it))
          }
          flyerAnimator.highlightObject(
            id = elementId,
            completion = focusCallback
          )
        }
        
        // Focus is animated only after the first communication: index 0 passes animated = false.
        flyerAnimator.focusObject(
          id = elementId,
          animated = communication.index > 0,
          completion = highlightCallback
        )
      }

      AnchorType.KEYBOARD -> {
        if (keyboardAnimator == null) {
          audioAnimator.start(completion)
          return
        }

        // Failures here are replaced by a new generic exception, so the original cause is not
        // passed on.
        val highlightKeyCallback = { result: Result<Unit> ->
          if (result.isFailure) {
            val exception = Exception("removeHighLightCallback exception")
            completion(Result.failure(exception))
          }
          keyboardAnimator.removeHighlight(completion)
        }
        
        val highlightCallback = { result: Result<Unit> ->
          if (result.isFailure) {
            val exception = Exception("removeHighLightCallback exception")
            completion(Result.failure(exception))
          }
          audioAnimator.start(highlightKeyCallback)
        }
        
        keyboardAnimator.highlightObject(
          id = "${communication.anchor.midiNote}",
          completion = highlightCallback
        )
      }

      AnchorType.NONE -> {
        audioAnimator.start(completion)
      }
    }
  }
}
