/*
 * Reports that the settings hold no tempo text for a tempo factor; its single identifier gives one
 * message.
 */
package com.dralanex.solsania.errors

class FlyerTaskSchedulerException(
    private val identifier: Identifier,
    private val tempoFactor: String? = null
) : SolsaniaException() {

    override val message: String?
        get() = when (identifier) {
            Identifier.NO_TEMPO_TEXT_IN_SETTINGS ->
                "No tempo text in settings for tempo factor of: $tempoFactor"
        }

    enum class Identifier {
        NO_TEMPO_TEXT_IN_SETTINGS
    }
}
