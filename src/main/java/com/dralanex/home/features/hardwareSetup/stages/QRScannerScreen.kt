/*
 * Shows a back-camera preview, decodes QR codes with ML Kit, and reports each result through
 * dispatch as a WifiScanningAction. QRScannerScreen lays out the top bar, title, square camera
 * view and subtitle. It also draws an error dialog from state.qrScanError and a join-network sheet
 * from state.pendingQRCredentials. QRCameraPreview binds CameraX preview and analysis use cases on
 * each resume, unbinds them on pause, and hands every analysis frame to processImageProxy. An
 * atomic latch lets the analyzer dispatch a detection or failure only once, until a dialog or
 * sheet that was shown is dismissed, which re-arms it.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.HardwareSetupModal
import com.dralanex.home.features.hardwareSetup.components.HardwareSetupSheetContent
import com.dralanex.home.features.hardwareSetup.components.SetupSubtitleText
import com.dralanex.home.features.hardwareSetup.components.SetupTitleText
import com.dralanex.home.features.hardwareSetup.components.hardwareSetupTypography
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * QR scanner screen.
 * Displays camera preview and decodes QR codes with ML Kit.
 * 
 * @param state Current wifi scanning state (includes qrScanError, pendingQRCredentials)
 * @param dispatch Action handler
 */
@Composable
fun QRScannerScreen(
  state: WifiScanningState,
  dispatch: (WifiScanningAction) -> Unit,
) {
  val theme = LocalDSTheme.current
  val styles = hardwareSetupTypography()
  val strings = getSharedRes()
  // One of two spacing values chosen by byWidthBreakpoint, applied to the title, camera and
  // subtitle so that their side edges line up.
  val horizontalPadding = byWidthBreakpoint(theme.spacing.s24, theme.spacing.s80)
  
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(color = theme.colors.backgroundPagePrimary),
    contentAlignment = Alignment.TopStart,
  ) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      HWSetupTopBar(
        showBackButton = true,
        onBackClick = { dispatch(WifiScanningAction.HideQRScanner) },
      )
      
      // weight(1f) gives this column all the height left under the top bar, so the centered
      // arrangement centers the title, camera and subtitle in that space rather than on the whole
      // screen.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        SetupTitleText(
          text = strings.localize(HardwareSetupStringKey.ScanQrCodeButton),
          modifier = Modifier.padding(horizontal = horizontalPadding),
          textStyle = styles.stageTitle,
        )
        
        Spacer(modifier = Modifier.height(24.dp))
        
        // Padding comes first, so sizeIn and aspectRatio see the width left after it; with 24dp on
        // each side of a 360dp slot the square is 312dp, and on wide screens it stops at 420dp.
        val cameraModifier = Modifier
          .padding(horizontal = horizontalPadding)
          .sizeIn(maxWidth = 420.dp, maxHeight = 420.dp)
          .aspectRatio(1f)
          .clip(RoundedCornerShape(12.dp))
        
        // Both flags go down to the analyzer so that no new result is published while the join
        // sheet or the error dialog is up.
        val isAlertPresented = state.pendingQRCredentials != null
        val isErrorDialogPresented = state.qrScanError != null
        QRCameraPreview(
          modifier = cameraModifier,
          isAlertPresented = isAlertPresented,
          isErrorDialogPresented = isErrorDialogPresented,
          onQRCodeDetected = { rawValue ->
            dispatch(WifiScanningAction.QRCodeDetected(rawValue))
          },
          onError = {
            dispatch(WifiScanningAction.QRScanFailed)
          },
        )
        
        Spacer(modifier = Modifier.height(16.dp))
        
        SetupSubtitleText(
          text = strings.localize(HardwareSetupStringKey.QrPointCameraTitle),
          modifier = Modifier.padding(horizontal = horizontalPadding),
          textStyle = styles.stageSubtitle,
        )
      }
    }
    
    // State-driven error dialog
    state.qrScanError?.let { qrScanError ->
      AlertDialog(
        onDismissRequest = { dispatch(WifiScanningAction.QRConnectionCancelled) },
        confirmButton = {
          TextButton(onClick = { dispatch(WifiScanningAction.QRConnectionCancelled) }) {
            // The button and an outside dismiss both dispatch QRConnectionCancelled; once state no
            // longer carries an error, the dialog leaves composition and QRCameraPreview re-arms
            // its latch.
            Text(strings.localize(HardwareSetupStringKey.TryAgainCapitalizedButton))
          }
        },
        title = { Text(strings.localize(HardwareSetupStringKey.QrCodeErrorTitle)) },
        text = { Text(qrScanError) },
      )
    }
    
    // Confirmation sheet driven by state
    val ssid = state.pendingQRCredentials?.ssid
    // Holds the last non-null SSID so the sheet title still has a name if the modal content is
    // composed after ssid has turned null.
    val shownSsid = remember { mutableStateOf("") }
    // Runs each time ssid changes but copies only non-null values, so a null never overwrites the
    // remembered name.
    LaunchedEffect(ssid) {
      if (ssid != null) shownSsid.value = ssid
    }
    
    // Visible exactly while pending credentials exist; dismiss, close and Cancel all dispatch
    // QRConnectionCancelled, and only Join dispatches QRConnectionConfirmed.
    HardwareSetupModal(
      isVisible = ssid != null,
      onDismiss = { dispatch(WifiScanningAction.QRConnectionCancelled) },
    ) {
      // The literal "{ssid}" placeholder in the localized question is replaced with the current
      // SSID, or with the remembered one when the current one is null.
      HardwareSetupSheetContent(
        title = strings.localize(HardwareSetupStringKey.QrJoinNetworkQuestion)
          .replace("{ssid}", ssid ?: shownSsid.value),
        closeTestId = HardwareSetupTestIds.buttonModalQrJoinClose,
        onClose = { dispatch(WifiScanningAction.QRConnectionCancelled) },
      ) {
        DSButton(
          text = strings.localize(HardwareSetupStringKey.JoinButton),
          style = byWidthBreakpoint(DSButtonStyles.primaryMedium(theme), DSButtonStyles.primaryLarge(theme)),
          onClick = { dispatch(WifiScanningAction.QRConnectionConfirmed) },
          modifier = Modifier.fillMaxWidth(),
          testId = HardwareSetupTestIds.buttonModalQrJoin,
        )
        DSButton(
          text = strings.localize(HardwareSetupStringKey.CancelButton),
          style = byWidthBreakpoint(DSButtonStyles.secondaryMedium(theme), DSButtonStyles.secondaryLarge(theme)),
          onClick = { dispatch(WifiScanningAction.QRConnectionCancelled) },
          modifier = Modifier.fillMaxWidth(),
          testId = HardwareSetupTestIds.buttonModalQrCancel,
        )
      }
    }
  }
}

// Platform-local helper for camera preview and scanning
@Composable
private fun QRCameraPreview(
  modifier: Modifier = Modifier,
  isAlertPresented: Boolean,
  isErrorDialogPresented: Boolean,
  onQRCodeDetected: (String) -> Unit,
  onError: () -> Unit,
) {
  // Preview tooling gets a black box with the same modifier, so the layout keeps its size and no
  // camera is opened.
  val inspection = LocalInspectionMode.current
  if (inspection) {
    Box(modifier = modifier.background(Color.Black))
    return
  }
  
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current
  val scope = rememberCoroutineScope()
  // Latch set by the first published result; it is read and set from ML Kit callbacks and reset
  // from LaunchedEffect, hence the atomic compare-and-set.
  val hasScanned = remember { AtomicBoolean(false) }
  
  // Keep references to current dialogue/alert state for analyzer to consult
  val isAlertPresentedState = rememberUpdatedState(isAlertPresented)
  // The analyzer lambda is built once inside remember, so it reads these holders to see the latest
  // flag values instead of those from the first composition.
  val isErrorDialogPresentedState = rememberUpdatedState(isErrorDialogPresented)
  
  // Track previous state to detect transitions (alert dismissed or error dialog closed)
  val wasAlertPresented = remember { AtomicBoolean(false) }
  // Flag values seen on the previous effect run, used only to detect a change from presented to
  // dismissed.
  val wasErrorDialogPresented = remember { AtomicBoolean(false) }
  
  // Reset scanner when alert or error dialog transitions from presented to dismissed
  LaunchedEffect(isAlertPresented, isErrorDialogPresented) {
    // Example: the sheet was up (stored true) and isAlertPresented turns false, so
    // alertJustDismissed is true and the next QR code gets dispatched; a change from false to true
    // resets nothing.
    val alertJustDismissed = wasAlertPresented.get() && !isAlertPresented
    val errorJustDismissed = wasErrorDialogPresented.get() && !isErrorDialogPresented
    
    if (alertJustDismissed || errorJustDismissed) {
      hasScanned.set(false)
    }
    
    // Stored after the check so that the next run compares against these values.
    wasAlertPresented.set(isAlertPresented)
    wasErrorDialogPresented.set(isErrorDialogPresented)
  }
  
  // Client limited to QR format and remembered for the composable's lifetime; it is closed in the
  // disposal effect below.
  val scanner = remember {
    BarcodeScanning.getClient(
      BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build(),
    )
  }
  val previewView = remember {
    PreviewView(context).apply {
      // COMPATIBLE mode renders through a TextureView, which draws inside the view hierarchy, so
      // the rounded-corner clip applies to the preview.
      implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    }
  }
  
  // Dedicated analysis executor to decouple CameraX analysis from main thread
  val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
  // With KEEP_ONLY_LATEST a new frame is delivered only after the previous ImageProxy is closed,
  // and processImageProxy closes it when ML Kit finishes, so at most one frame is decoded at a
  // time.
  val analysis = remember {
    ImageAnalysis.Builder()
      .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
      .build().apply {
        // The analyzer runs on analysisExecutor, but ML Kit's task listeners, added without an
        // executor, call back on the main thread, so the latch checks run there.
        setAnalyzer(analysisExecutor) { imageProxy ->
          processImageProxy(
            imageProxy,
            scanner,
            onQRCodeDetected = { qr ->
              // If an alert/dialog is present, don't publish yet; keep scanning until cleared
              if (isAlertPresentedState.value || isErrorDialogPresentedState.value) return@processImageProxy
              // Compare-and-set to ensure only one dispatch
              if (hasScanned.compareAndSet(false, true)) {
                // Once the latch is set, later frames are still decoded but their results are
                // dropped until a dismissal resets it.
                onQRCodeDetected(qr)
              }
            },
            onError = {
              if (isAlertPresentedState.value || isErrorDialogPresentedState.value) return@processImageProxy
              if (hasScanned.compareAndSet(false, true)) {
                // Failures share the latch with detections, so one published failure also holds
                // back detections until the error dialog is dismissed.
                onError()
              }
            },
          )
        }
      }
  }

  // Clean up analyzer resources on composable disposal
  DisposableEffect(Unit) {
    // Each step has its own try so that one throwing does not skip the rest; the analyzer is
    // cleared before the executor and scanner are shut down.
    onDispose {
      try {
        analysis.clearAnalyzer()
      } catch (_: Throwable) { }
      try {
        analysisExecutor.shutdown()
      } catch (_: Throwable) { }
      try {
        scanner.close()
      } catch (_: Throwable) { }
    }
  }

  // Keyed on lifecycleOwner, so a new owner removes the old observer and rebinds; adding an
  // observer to an already resumed lifecycle delivers ON_RESUME at once, so binding starts on
  // first composition.
  DisposableEffect(lifecycleOwner) {
    var cameraProvider: ProcessCameraProvider? = null
    var cameraControl: CameraControl? = null
    
    fun doOnResume() {
      // The provider is awaited on the IO dispatcher, then binding resumes on the composition
      // scope's main-thread dispatcher, where CameraX binding calls are made.
      scope.launch {
        cameraProvider = withContext(Dispatchers.IO) {
          ProcessCameraProvider.awaitInstance(context)
        }
        try {
          // Unbinding first keeps a second resume from binding use cases that are still bound from
          // the last one.
          cameraProvider?.unbindAll()
          val camera = cameraProvider?.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            Preview.Builder().build().also { preview ->
              preview.setSurfaceProvider(previewView.surfaceProvider)
            },
            analysis,
          )
          cameraControl = camera?.cameraControl
        } catch (_: Exception) {
          // A binding failure calls the raw onError parameter directly, outside the latch and the
          // dialog checks.
          onError()
        }
      }
    }
    
    // Unbinds every use case from the provider stored by the latest resume coroutine.
    fun doOnPause() {
      cameraProvider?.unbindAll()
    }
    
    val observer = LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_RESUME -> doOnResume()
        Lifecycle.Event.ON_PAUSE -> doOnPause()
        else -> Unit
      }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    
    onDispose {
      lifecycleOwner.lifecycle.removeObserver(observer)
      // Releases the camera when the composable leaves composition, even if the lifecycle never
      // reaches ON_PAUSE.
      doOnPause()
      cameraControl = null
    }
  }
  
  // The factory returns the remembered PreviewView, the same view whose surfaceProvider feeds the
  // Preview use case.
  AndroidView(factory = { previewView }, modifier = modifier)
}

private fun processImageProxy(
  imageProxy: ImageProxy,
  scanner: BarcodeScanner,
  onQRCodeDetected: (String) -> Unit,
  onError: () -> Unit,
) {
  // A frame without an image is closed at once so that the analysis stream can deliver the next
  // one.
  val mediaImage = imageProxy.image
  if (mediaImage == null) {
    imageProxy.close()
    return
  }
  // The rotation from the frame's metadata lets ML Kit read the image upright whatever the sensor
  // orientation is.
  val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
  scanner.process(image)
    .addOnSuccessListener { results ->
      val raw = results.firstOrNull { it.format == Barcode.FORMAT_QR_CODE }?.rawValue
      if (!raw.isNullOrBlank()) {
        onQRCodeDetected(raw)
      }
    }
    .addOnFailureListener {
      // Called for every failed frame; the caller's latch and dialog checks decide whether it
      // becomes a dispatch.
      onError()
    }
    .addOnCompleteListener { imageProxy.close() }
}

/**
 * Phone and tablet previews render the default state; inspection mode swaps the camera for a black
 * box.
 */
@PhonePortraitPreview
@Composable
fun QRScannerScreenPreview() {
  SmpHomePreview {
    QRScannerScreen(
      state = WifiScanningState(),
      dispatch = {},
    )
  }
}

@TabletLandscapePreview
@Composable
fun QRScannerScreenTabletPreview() {
  SmpHomePreview {
    QRScannerScreen(
      state = WifiScanningState(),
      dispatch = {},
    )
  }
}

@PhonePortraitPreview
@Composable
fun QRScannerScreenErrorPreview() {
  // Sets qrScanError so that the preview shows the error dialog over the screen.
  SmpHomePreview {
    QRScannerScreen(
      state = WifiScanningState(qrScanError = "Invalid QR code format"),
      dispatch = {},
    )
  }
}
