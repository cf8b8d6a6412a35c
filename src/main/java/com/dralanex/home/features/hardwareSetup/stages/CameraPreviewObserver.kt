/*
 * Drives CameraX binding from lifecycle callbacks. onResume starts a coroutine that gets the
 * process camera provider, builds a preview attached to the PreviewView and binds it with the
 * given ImageAnalysis. onPause cancels that coroutine and unbinds. The Job and provider sit in Ref
 * holders, so other code that shares those holders can also cancel and unbind.
 */
package com.dralanex.home.features.hardwareSetup.stages

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Binds the back camera to the lifecycle on resume and releases it on pause.
class CameraPreviewObserver(
    private val bindJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val cameraProvider: Ref.ObjectRef<ProcessCameraProvider?>,
    private val lifecycleOwner: LifecycleOwner,
    private val imageAnalysis: ImageAnalysis,
    private val onError: () -> Unit,
    private val previewView: PreviewView,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        bindJob.element =
            scope.launch {
                // This suspends until the provider is ready. The provider is stored so that
                // onPause can unbind even though it was fetched asynchronously.
                val provider = ProcessCameraProvider.awaitInstance(context)
                cameraProvider.element = provider

                val preview =
                    Preview
                        .Builder()
                        .build()
                        .also { p -> p.setSurfaceProvider(previewView.surfaceProvider) }

                try {
                    // Unbinding all use cases first clears any earlier binding, including a
                    // previous binding of imageAnalysis, before the new set is bound.
                    provider.unbindAll()
                    provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
                } catch (e: Exception) {
                    // Binding failures are reported through onError instead of failing the
                    // coroutine, and the exception itself is not passed on.
                    onError()
                }
            }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Cancelling stops a bind that is still waiting on the provider. If no provider was
        // obtained yet, nothing is unbound.
        bindJob.element?.cancel()
        cameraProvider.element?.unbindAll()
    }
}
