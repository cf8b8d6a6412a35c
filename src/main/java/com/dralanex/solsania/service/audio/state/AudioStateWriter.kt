/*
 * Callbacks through which engine and app lifecycle events are reported.
 */
package com.dralanex.solsania.service.audio.state

interface AudioStateWriter{
    fun appDidEnterForeground()
    fun appDidEnterBackground()
    fun audioEngineDidSetUp()
    fun audioEngineDidTearDown()
}
