/*
 * Fetches an image through ResourcesAPI and publishes it as Base64 text in ImageLoaderState.
 * loadImage marks the state as loading, then runs the request in viewModelScope; success replaces
 * the image and clears the error, while failure keeps the previous image and stores the message.
 */
package com.dralanex.home.shared.ui.viewmodel.imageLoader

import com.dralanex.home.shared.data.api.resourse.ResourcesAPI
import com.dralanex.home.shared.platform.ViewModel
import io.ktor.util.encodeBase64
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImageLoaderViewModel : ViewModel<ImageLoaderState>(
    ImageLoaderState.initial()
), KoinComponent {
    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val resourcesAPI: ResourcesAPI by inject()

    fun loadImage(imageURL: String) {
        // Set before launching so observers see loading at once; the old image and error stay
        // until the response arrives.
        mutableState.update { currentState ->
            currentState.copy(
                isLoading = true
            )
        }
        // Calls are neither cancelled nor queued, so with overlapping calls whichever response
        // finishes last sets the state.
        viewModelScope.launch {
            val response = resourcesAPI.loadResource(imageURL)
            response.fold(
                onSuccess = { imageBytes ->
                    mutableState.update { currentState ->
                        currentState.copy(
                            base64String = imageBytes.encodeBase64(),
                            isLoading = false,
                            error = null
                        )
                    }
                },
                onFailure = { error ->
                    mutableState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            error = error.message
                        )
                    }
                }
            )
        }
    }
}
