/*
 * Lifecycle contract for a piano sampler: setUp and tearDown.
 */
package com.dralanex.solsania.view.midi

interface MIDIPianoSampler {
    fun setUp()

    fun tearDown()
}
