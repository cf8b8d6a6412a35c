package com.dralanex.solsania.service.media.preloader

import com.dralanex.solsania.model.playlist.ImageType

interface MediaPreloader {

    /**
     * MediaManager chooses the loader whose type matches the image name's ImageType.
     */
    val supportedImageType: ImageType

    fun isFileAvailableForPreperation(file: String): Boolean


    /**
     * Prepares the given image
     *
     * @return `true` in case image was processed successfully
     * `false` otherwise
     */
    fun prepare(imageName: String): Boolean
}
