/*
 * Describes one message, with optional image and anchor, that is attached to a flyer element or
 * keyboard key.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.solsania.model.playlist.ImageType

data class Communication(
    val index: Int,
    val id: String,
    val phrase: String?,
    val element: String?,
    val lottie: String? = null,
    val title: String? = null,
    val image: String? = null
) {
    /**
     * Null when there is no image path.
     */
    val imageType = image?.let {
        ImageType.toImageType(it)
    }

    /**
     * Falls back to a NONE anchor when element is null or fromElement rejects it.
     */
    val anchor =
        element?.let {
            CommunicationAnchor.fromElement(it)
        } ?: CommunicationAnchor(CommunicationAnchor.AnchorType.NONE)


    /**
     * Equality uses only anchor, phrase and id; index, lottie, title and image are ignored,
     * overriding the data-class defaults.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Communication)
            anchor == other.anchor && phrase == other.phrase && id == other.id
        else false
    }

    override fun hashCode(): Int {
        var result = anchor.hashCode()
        result = 31 * result + (phrase?.hashCode() ?: 0)
        return 31 * result + id.hashCode()
    }
}
