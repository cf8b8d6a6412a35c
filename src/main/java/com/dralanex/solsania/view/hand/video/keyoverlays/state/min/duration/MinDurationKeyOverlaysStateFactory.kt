/*
 * Builds MinDurationKeyOverlaysState instances, passing each one the same SystemTiming and
 * CoroutineScope.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state.min.duration

import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriterReader
import kotlinx.coroutines.CoroutineScope

class MinDurationKeyOverlaysStateFactory(
    private val systemTiming: SystemTiming,
    private val scope: CoroutineScope,
) : KeyOverlaysStateFactory {

    /**
     * Each call returns a new instance with its own empty maps and flow.
     */
    override fun createKeyState(): KeyOverlaysStateWriterReader {
        return MinDurationKeyOverlaysState(systemTiming, scope)
    }
}
