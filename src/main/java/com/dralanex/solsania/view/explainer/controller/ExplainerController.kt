/*
 * Plays the communications of an explainer item one after another in a host view and reports one
 * overall outcome. startExplainerSequence copies the item's communications into a queue.
 * startCommunicationSequence then takes the head, asks the factory for an animator and starts it,
 * and each successful finish calls startCommunicationSequence again until the queue is empty. The
 * queue and the current animator are instance state, so starting a new sequence on the same
 * controller replaces the queue of one in progress.
 */
package com.dralanex.solsania.view.explainer.controller

import android.widget.FrameLayout
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.item.Communication
import com.dralanex.solsania.model.playlist.item.ExplainerSequencePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.explainer.animators.ExplainerAnimatorType
import com.dralanex.solsania.view.explainer.factory.ExplainerAnimatorFactoryType
import kotlinx.coroutines.CoroutineScope

class ExplainerController(
    private val explainerAnimatorFactory: ExplainerAnimatorFactoryType,
) : ExplainerControllerType{

    /**
     * Communications not yet started; items leave from the front as each animator is created.
     */
    private var communicationItems: MutableList<Communication>? = null
    var explainerAnimator: ExplainerAnimatorType? = null

    override fun startExplainerSequence(
        scheduledItem: ScheduledItem<ExplainerSequencePlayItem>,
        superView: FrameLayout,
        assets: ExplainerControllerAssets,
        completion: (Result<Unit>) -> Unit,
        scope: CoroutineScope
    ){
        // The copy lets removeAt shrink the queue without touching the item's own list.
        communicationItems = scheduledItem.item.communication.toMutableList()
        startCommunicationSequence(scheduledItem, superView, assets, completion, scope)
    }

    private fun startCommunicationSequence(
        scheduledItem: ScheduledItem<ExplainerSequencePlayItem>,
        superView: FrameLayout,
        assets: ExplainerControllerAssets,
        completion: (Result<Unit>) -> Unit,
        scope: CoroutineScope,
    ) {
        val communicationItem = communicationItems?.firstOrNull()
        // If the item has no communications, success is reported at once and no animator is
        // created.
        if(communicationItem == null){
            SLog.d(title = TAG, message = "ExplainerSequencePlayItem ${scheduledItem.item} finished all communication sequences")
            completion(Result.success(Unit))
            return
        }
        communicationItems?.removeAt(0)

        try {
            // The last flag is true when the queue is empty after removal. With three
            // communications the flags are false, false, true, and the fourth pass reports
            // success.
            explainerAnimator = explainerAnimatorFactory.create(communicationItem, superView, communicationItems?.size == 0, assets, scope)
        }catch (th: Throwable){
            // A factory error ends the sequence with that failure, and the remaining
            // communications are not played.
            completion(Result.failure(th))
            return
        }

        explainerAnimator?.start {
            if(it.isFailure){
                completion(it)
            } else if (it.isSuccess){
                startCommunicationSequence(scheduledItem, superView, assets, completion, scope)
            }
        }

    }
}
