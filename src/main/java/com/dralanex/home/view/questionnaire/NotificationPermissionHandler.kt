/*
 * Shows no UI. It dispatches PushPermissionDialogResult with the user's answer, and a remembered
 * flag keeps a second launch from starting while one dialog is still pending.
 */
package com.dralanex.home.view.questionnaire

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.dralanex.home.shared.features.questionnaire.QuestionnaireAction

// Invisible handler that fires the OS push-notification permission dialog via ActivityResult API
@Composable
internal fun NotificationPermissionHandler(
    shouldRequest: Boolean,
    dispatch: (QuestionnaireAction) -> Unit,
) {
    // The result callback clears this flag, and so does shouldRequest becoming false, so a later
    // request can launch again.
    val hasLaunchedDialog = remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            dispatch(QuestionnaireAction.PushPermissionDialogResult(granted))
            hasLaunchedDialog.value = false
        },
    )

    // The effect restarts only when shouldRequest changes, so a value that stays true launches the
    // dialog once.
    LaunchedEffect(shouldRequest) {
        if (shouldRequest && !hasLaunchedDialog.value) {
            hasLaunchedDialog.value = true
            launcher.launch("android.permission.POST_NOTIFICATIONS")
        } else if (!shouldRequest) {
            hasLaunchedDialog.value = false
        }
    }
}
