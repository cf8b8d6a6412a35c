/*
 * Reports video player failures, picking a message by identifier and optionally keeping the
 * underlying cause.
 */
package com.dralanex.solsania.errors

class VideoExoPlayerException (
    private val identifier: Identifier,
    cause: Throwable? = null,
    private val details: String = ""
) : SolsaniaException(cause) {

    override val message: String
        get() = when(identifier){
            // Only the negative-rate case reads details, which carries the offending rate as text.
            Identifier.NEGATIVE_PLAY_RATE -> "Negative player rate: $details"
            Identifier.INTERNAL_CRASH -> "VideoExoPlayer disabled video without release command => Player internal crash (Black box handVideo)"
            Identifier.PLAYER_ERROR -> "Unable to open video"
        }

    enum class Identifier {
        NEGATIVE_PLAY_RATE,
        INTERNAL_CRASH,
        PLAYER_ERROR,
    }
}
