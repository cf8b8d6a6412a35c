/*
 * Releases camera image-analysis resources when a Compose disposable effect leaves composition.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.camera.core.ImageAnalysis
import androidx.compose.runtime.DisposableEffectResult
import com.google.mlkit.vision.barcode.BarcodeScanner
import java.util.concurrent.ExecutorService

class CameraAnalysisDisposable(
    private val imageAnalysis: ImageAnalysis,
    private val analysisExecutor: ExecutorService,
    private val scanner: BarcodeScanner,
) : DisposableEffectResult {
    override fun dispose() {
        // Frame delivery stops first, so the executor and scanner are released only after analysis
        // no longer targets them.
        imageAnalysis.clearAnalyzer()
        analysisExecutor.shutdown()
        scanner.close()
    }
}
