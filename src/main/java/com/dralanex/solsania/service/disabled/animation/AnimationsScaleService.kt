/*
 * Reads the animation duration scale on request and broadcasts it to collectors, emitting inside a
 * coroutine on the supplied scope.
 */
package com.dralanex.solsania.service.disabled.animation

import android.content.Context
import com.dralanex.solsania.extension.getAnimationDurationScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AnimationsScaleService(private val scope: CoroutineScope) {
    /**
     * No replay or buffer, so a value emitted while nobody collects is dropped.
     */
    private val animationScaleFlow =
        MutableSharedFlow<Float>()
    val animationScaleStream: SharedFlow<Float> = animationScaleFlow.asSharedFlow()

    fun update(context: Context) {
        scope.launch {
            animationScaleFlow.emit(context.getAnimationDurationScale())
        }
    }
}
