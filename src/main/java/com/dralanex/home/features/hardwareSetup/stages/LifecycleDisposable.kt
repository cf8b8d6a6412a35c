/*
 * Cleans up after CameraPreviewObserver when a Compose disposable effect ends, doing the same
 * cancel and unbind as its onPause.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: CameraPreviewObserver,
    private val bindJob: Ref.ObjectRef<Job?>,
    private val cameraProvider: Ref.ObjectRef<ProcessCameraProvider?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer first keeps a later onResume from starting a new bind after
        // cleanup.
        lifecycleOwner.lifecycle.removeObserver(observer)
        bindJob.element?.cancel()
        cameraProvider.element?.unbindAll()
    }
}
