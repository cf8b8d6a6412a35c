/*
 * Holds image loader state: the image as Base64 text, a loading flag and an optional error.
 * initial() starts loading with an empty image.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

data class ImageLoaderState(
    val base64String: String,
    val isLoading: Boolean = true,
    val error: String? = null
) {
    companion object {
        fun initial(): ImageLoaderState {
            return ImageLoaderState(
                base64String = ""
            )
        }
    }
}
