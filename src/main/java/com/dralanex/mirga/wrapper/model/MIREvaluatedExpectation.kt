package com.dralanex.mirga.wrapper.model

data class MIREvaluatedExpectation (
    /// Matched expectation
    val expectation: MIRExpectation,

    /// Confidence score of the detected note.
    val confidence: Double,

    /// Flag that indicates that the detected note is an exact match.
    val perfectMatch: Boolean,

    /// Flag that indicates that the expectation has expired
    val expired: Boolean
) {
    /**
     * A note cannot both match exactly and be expired. Building such a value, including through
     * copy(), throws.
     */
    init {
        if (perfectMatch && expired) {
            throw Exception(
                "PerfectMatch && expired never allowed to be true at the same time. Error in expectation: $this"
            )
        }
    }
}
