/*
 * Creates one object that both takes key overlay changes and streams them.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

interface KeyOverlaysStateFactory {
    fun createKeyState(): KeyOverlaysStateWriterReader
}
