package com.dralanex.mirga.wrapper.model

/// Single musical event expected to be played.
data class MIRExpectation (
    /// Identifier of the expectation.
    val id: Int,

    /// Expected note.
    val note: Int,

    /// musical time of the musical event being expected.
    val time: Double,

    /// musical duration of the expected musical event.
    val duration: Double
)
