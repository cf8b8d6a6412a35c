package com.dralanex.mirga.wrapper.model

/// Element of the music timeline with a single expected note to be played.
data class MIRScheduledExpectation (
    /// Musical time of the expectation (“expected time”) measured in MIRLinearMusicalTime (quarter notes).
    val musicalReferenceTime: Double,

    /// The scheduled expectation
    val expectation: MIRExpectation
)
