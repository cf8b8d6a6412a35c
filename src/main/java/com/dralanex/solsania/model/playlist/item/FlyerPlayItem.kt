/*
 * Immutable playlist entry that holds an image name, listen and play start points, a duration and
 * optional signature settings, with an image type derived from the name.
 */
package com.dralanex.solsania.model.playlist.item

import com.dralanex.solsania.model.playlist.ImageType

data class FlyerPlayItem(
    val imageName: String,
    val startX: Double,
    val tickDeltaX: Double,
    val hasListen: Boolean,
    val startListen: Double,
    val hasPlay: Boolean,
    val startPlay: Double,
    val duration: Double,
    val signatureConfig: SignatureConfig? = null,
    val playBarStyle: PlayBarStyle = PlayBarStyle.INTERACTIVE
) : PlayItem {

    enum class PlayBarStyle {
        NO_FEEDBACK, INTERACTIVE;
    }

    /**
     * Declared in the body, so equals, hashCode and toString ignore it, and copy recomputes it
     * from imageName.
     */
    val imageType: ImageType = ImageType.toImageType(imageName)

}
