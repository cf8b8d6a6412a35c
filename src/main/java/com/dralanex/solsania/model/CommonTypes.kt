/*
 * Aliases that pair an integer index with a Float-to-Float function.
 */
package com.dralanex.solsania.model

typealias IndexedPeakPair = Pair<Int, InstrumentGetFrequencyDifference>
typealias InstrumentGetFrequencyDifference = (Float) -> Float
