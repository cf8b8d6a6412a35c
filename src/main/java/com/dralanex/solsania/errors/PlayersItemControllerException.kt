/*
 * Reports player lookup or creation failures for a resource, with the message chosen by
 * identifier.
 */
package com.dralanex.solsania.errors

class PlayersItemControllerException (
    private val identifier: Identifier,
    private val resource: String? = null
) : SolsaniaException() {

    override val message: String
        get() = when(identifier){
            // Because resource is nullable, the message ends with the literal text null when it is
            // omitted.
            Identifier.PLAYER_NOT_FOUND -> "Player not found for resource: $resource"
            Identifier.PLAYER_NOT_CREATED -> "Player can not created for resource: $resource"
        }

    enum class Identifier {
        PLAYER_NOT_CREATED,
        PLAYER_NOT_FOUND
    }
}
