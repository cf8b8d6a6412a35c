/*
 * Shows a modal Material alert dialog whose width and text sizes come from an
 * AppConfiguration.AlertView, with a title, body text, an uppercased confirm button and an
 * optional uppercased dismiss button. A back press or outside tap calls onDismiss, the same
 * callback the dismiss button uses. A landscape phone preview draws the dialog over a white
 * full-screen box.
 */
package com.dralanex.home.view.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.util.appConfiguration.AppConfiguration
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService

/**
 * Title and body are always drawn black, with the sizes from viewConfig read as sp.
 */
@Composable
fun AlertDialogView(
    modifier: Modifier = Modifier,
    viewConfig: AppConfiguration.AlertView,
    title: String,
    text: String,
    buttonText: String,
    dismissButtonText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Turning off the platform default width lets the widthFillRatio fraction set the width, so
    // 0.8 gives 80% of the available width.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = { onConfirm() },
            )
            {
                // Labels are uppercased before display, so "Yes" shows as "YES".
                Text(text = buttonText.uppercase())
            }
        },
        modifier = modifier.fillMaxWidth(fraction = viewConfig.widthFillRatio),
        dismissButton = {
            dismissButtonText?.let { text ->
                TextButton(
                    onClick = { onDismiss() },
                ) {
                    // This line runs only when dismissButtonText is non-null; when it is null the
                    // slot draws nothing and only the confirm button appears.
                    Text(text = text.uppercase())
                }
            }
        },
        text = {
            Text(
                text = text,
                color = "#000000".toColor(),
                fontSize = viewConfig.textFontSize.sp,
                fontWeight = FontWeight.Normal,
            )
        },
        title = {
            Text(
                text = title,
                color = "#000000".toColor(),
                fontSize = viewConfig.titleFontSize.sp,
                fontWeight = FontWeight.SemiBold,
            )
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

@PhoneLandscapePreview
@Composable
private fun AlertDialogViewPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // The preview builds its config from the device info service and passes no-op callbacks,
        // so its buttons do nothing.
        AlertDialogView(
            modifier = Modifier,
            viewConfig = AppConfiguration.AlertView(getDeviceInfoService()),
            title = "Title",
            text = "Text",
            buttonText = "YES",
            dismissButtonText = "No",
            onDismiss = {},
            onConfirm = {},
        )
    }
}
