/*
 * Each createKeyState call builds a separate SimpleKeyOverlaysState, and every one of them
 * launches its change emissions in the one scope held here.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state.simple

import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateFactory
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriterReader
import kotlinx.coroutines.CoroutineScope

class SimpleKeyOverlaysStateFactory(private val scope: CoroutineScope)
    : KeyOverlaysStateFactory {
    override fun createKeyState(): KeyOverlaysStateWriterReader = SimpleKeyOverlaysState(scope)
}
