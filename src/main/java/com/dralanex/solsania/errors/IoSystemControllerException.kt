/*
 * Reports audio I/O controller failures. The message is fixed per identifier, except for unknown
 * headphone intents, where the message is the details text.
 */
package com.dralanex.solsania.errors

class IoSystemControllerException (
    private val identifier: Identifier,
    cause: Throwable? = null,
    private val details: String = "",
) : SolsaniaException(cause) {

    override val message: String
        get() = when(identifier){
            Identifier.LISTENER_UNREGISTER_FAILED -> "Unable to unregister route change listener"
            Identifier.AUDIO_ENGINE_TEAR_DOWN_FAILED -> "AudioEngine teardown error"
            // If details is left at its default, this case gives an empty message.
            Identifier.UNKNOWN_HEADPHONE_INTENT -> details
        }

    enum class Identifier {
        AUDIO_ENGINE_TEAR_DOWN_FAILED,
        LISTENER_UNREGISTER_FAILED,
        UNKNOWN_HEADPHONE_INTENT,
    }
}
