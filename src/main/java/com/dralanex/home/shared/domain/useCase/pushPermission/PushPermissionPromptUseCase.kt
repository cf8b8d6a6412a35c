/*
 * Runs the push-permission prompt at most once per session unless iOS gives no answer. An existing
 * grant re-registers for remote notifications, and a denial just ends. An undetermined status asks
 * the system directly on iOS. On Android it hands the dialog to the caller unless onboarding says
 * it was already shown. Every answer is tracked, and a grant registers for notifications.
 */
package com.dralanex.home.shared.domain.useCase.pushPermission

import com.dralanex.home.shared.data.repository.onboarding.OnboardingStateRepository
import com.dralanex.home.shared.data.util.Platform
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.permission.PushPermissionService
import com.dralanex.home.shared.services.permission.PushPermissionStatus
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

class PushPermissionPromptUseCase(
    private val service: PushPermissionService,
    private val onboarding: OnboardingStateRepository,
    private val hostInterface: HostInterface,
    private val platform: Platform,
) : PushPermissionPrompt {

    /**
     * Set before the first suspension so a second trigger during the status check returns Done. It
     * is reset only when the iOS request comes back NotDetermined.
     */
    private var handledThisSession = false

    override suspend fun onTriggered(): PushPermissionPrompt.Outcome {
        if (handledThisSession) return PushPermissionPrompt.Outcome.Done
        handledThisSession = true

        when (val status = service.checkStatus()) {
            PushPermissionStatus.Granted -> {
                service.registerForRemoteNotifications()
                return PushPermissionPrompt.Outcome.Done
            }
            PushPermissionStatus.Denied -> return PushPermissionPrompt.Outcome.Done
            PushPermissionStatus.NotDetermined -> Unit
        }

        val next = if (platform == Platform.IOS) {
            service.requestPermission()
        } else {
            // Android launches the dialog at most once across sessions, because
            // onAndroidDialogResult persists the shown flag. This branch always returns, so the
            // when below only sees iOS results.
            if (onboarding.wasPushPromptShown()) return PushPermissionPrompt.Outcome.Done
            return PushPermissionPrompt.Outcome.LaunchAndroidDialog
        }
        when (next) {
            PushPermissionStatus.Granted -> finalize(granted = true)
            PushPermissionStatus.Denied -> finalize(granted = false)
            // No definite answer yet → allow another attempt on the next trigger.
            PushPermissionStatus.NotDetermined -> handledThisSession = false
        }
        return PushPermissionPrompt.Outcome.Done
    }

    override suspend fun onAndroidDialogResult(granted: Boolean) {
        // Persisted first so a later session's trigger returns Done instead of launching the
        // dialog again.
        onboarding.setPushPromptShown(true)
        finalize(granted)
    }

    private suspend fun finalize(granted: Boolean) {
        // Tracks every answer, granted or not, then registers only on a grant.
        hostInterface.trackEvent(UserInteractionEvents.PushNotificationPermissionAnswered(granted).asMap, false)
        if (granted) service.registerForRemoteNotifications()
    }
}
