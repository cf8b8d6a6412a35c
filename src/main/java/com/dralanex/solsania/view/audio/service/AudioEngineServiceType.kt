/*
 * Contract for audio engines: set up, start and stop input and output separately, plus reset.
 */
package com.dralanex.solsania.view.audio.service

interface AudioEngineServiceType {
    fun setupInput()
    fun setupOutput()
    fun startInput()
    fun startOutput()
    fun tearDownInput()
    fun tearDownOutput()
    fun reset()
}
