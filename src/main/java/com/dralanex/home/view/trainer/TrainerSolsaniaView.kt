package com.dralanex.home.view.trainer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.trainer.TrainerViewModel
import com.dralanex.home.util.TrainerBridge

/**
 * The Trainer target: the trainer runs in its own activity, which the bridge opens once when this
 * view enters composition; the view itself only covers the screen behind it.
 */
@Composable
fun TrainerSolsaniaView(targetView: TargetView.Trainer) {
    val context = LocalContext.current
    val bridge = remember { TrainerBridge(context, TrainerViewModel(targetView)) }
    LaunchedEffect(bridge) { bridge.navigateToStep(targetView) }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black))
}
