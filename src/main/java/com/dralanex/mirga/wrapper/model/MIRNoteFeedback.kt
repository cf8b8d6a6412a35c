package com.dralanex.mirga.wrapper.model

/**
 * One result per note event. isNoteOn separates note-on feedback from note-off feedback for the
 * same noteId.
 */
data class MIRNoteFeedback (
    /// Note scoring after computing the current note
    val feedback: Double,

    /// Current note being evaluated
    val note: Int,

    /// Identifier of the current note being evaluated
    val noteId: Int,

    /// Confidence of the note that has just been evaluated
    val confidence: Double,

    /// Type of the note. true: note on. false: note off
    val isNoteOn: Boolean
)
