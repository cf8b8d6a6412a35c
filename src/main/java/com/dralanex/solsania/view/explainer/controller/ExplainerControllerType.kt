/*
 * Contract for playing an explainer sequence inside a host FrameLayout, with the outcome passed to
 * the completion callback as either success or the failure that stopped the sequence.
 */
package com.dralanex.solsania.view.explainer.controller

import android.widget.FrameLayout
import com.dralanex.solsania.model.playlist.item.ExplainerSequencePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import kotlinx.coroutines.CoroutineScope

interface ExplainerControllerType {
    fun startExplainerSequence(
        scheduledItem: ScheduledItem<ExplainerSequencePlayItem>,
        superView: FrameLayout,
        assets: ExplainerControllerAssets,
        completion: (Result<Unit>) -> Unit,
        scope: CoroutineScope,
    )
}
