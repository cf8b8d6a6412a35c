/*
 * Contract for preparing images asynchronously, clearing state and checking preparation.
 */
package com.dralanex.solsania.service.media.preloader

interface MediaManagerType {
    fun prepareImages(items: List<String>, completion: (Result<Unit>) -> Unit)
    fun reset()
    fun isImageLoaded(image: String): Boolean
}
