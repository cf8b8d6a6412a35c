/*
 * Contract for turning one communication into an animator ready to start. It receives the host
 * view, whether this is the final communication, the sequence assets and the scope. Callers must
 * be ready for it to throw when the communication fits no kind.
 */
package com.dralanex.solsania.view.explainer.factory

import android.widget.FrameLayout
import com.dralanex.solsania.model.playlist.item.Communication
import com.dralanex.solsania.view.explainer.animators.ExplainerAnimatorType
import com.dralanex.solsania.view.explainer.controller.ExplainerControllerAssets
import kotlinx.coroutines.CoroutineScope

interface ExplainerAnimatorFactoryType {
    fun create(
        communication: Communication,
        superView: FrameLayout,
        isLastCommunication: Boolean,
        assets: ExplainerControllerAssets,
        scope: CoroutineScope,
    ): ExplainerAnimatorType
}
