/*
 * Parses a "kind/payload" element string into a typed anchor and exposes the payload through typed
 * getters that throw on the wrong type.
 */
package com.dralanex.solsania.model.playlist.item

class CommunicationAnchor(val type: AnchorType, private val payload: String = "") {
    companion object {
        private const val separator = '/'

        /**
         * Drops empty segments, so "/flyer/x/" becomes ["flyer","x"] and gives FLYER "x". A
         * segment count other than two gives null, and an unknown kind gives NONE with an empty
         * payload.
         */
        fun fromElement(element: String): CommunicationAnchor? {
            val list = element.split(separator).filter { it != "" }

            if(list.size != 2) return null

            return when (list.first()) {
                "flyer" -> CommunicationAnchor(AnchorType.FLYER, list.last())
                "keyboard" -> CommunicationAnchor(AnchorType.KEYBOARD, list.last())
                else -> CommunicationAnchor(AnchorType.NONE)
            }
        }
    }

    /**
     * Valid only for FLYER anchors; other types throw.
     */
    val elementId: String
        get() {
            if (type != AnchorType.FLYER)
                throw Exception("CommunicationAnchor Exception. Tried to get elementId for $type type")

            return payload
        }

    /**
     * For KEYBOARD anchors, "60" gives 60 and a non-numeric payload gives -1; other types throw.
     */
    val midiNote: Int
        get() {
            if (type != AnchorType.KEYBOARD)
                throw Exception("CommunicationAnchor Exception. Tried to get midiNote for $type type")

            return payload.toIntOrNull() ?: -1
        }

    enum class AnchorType {
        FLYER, KEYBOARD, NONE
    }

    /**
     * Compares type and payload, so two NONE anchors built without a payload are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CommunicationAnchor)
            type == other.type && payload == other.payload
        else false
    }

    override fun hashCode(): Int {
        return 31 * type.hashCode() + payload.hashCode()
    }
}
