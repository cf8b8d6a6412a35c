package com.dralanex.home.shared.features.questionnaire.engine

import com.dralanex.home.shared.domain.useCase.pushPermission.PushPermissionPrompt
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.Event

/**
 * Runs [LifecycleAction]s against the host. Track goes to [HostInterface.trackEvent];
 * SuperProperties goes to [HostInterface.trackEvent] as a raw super-property event;
 * RequestPrompt with kind `pushPermission` is delegated to [PushPermissionPrompt];
 * SetContext is a no-op here.
 */
class ActionExecutor(
    private val hostInterface: HostInterface,
    private val pushPermissionPrompt: PushPermissionPrompt,
) {
    /**
     * Runs every action in order and reports whether the host should now request
     * Android's push permission. The caller is expected to launch the dialog and
     * then call [onAndroidPushDialogResult] with the resulting boolean.
     */
    suspend fun execute(actions: List<LifecycleAction>): ExecutionResult {
        var shouldLaunchAndroidPushDialog = false
        for (action in actions) {
            when (action) {
                is LifecycleAction.Track ->
                    hostInterface.trackEvent(
                        Event.createRawEvent(action.event, action.properties.asPayload()),
                        false,
                    )

                is LifecycleAction.SuperProperties ->
                    hostInterface.trackEvent(
                        Event.createRawSuperProperty(action.properties.asPayload()),
                        false,
                    )

                is LifecycleAction.RequestPrompt ->
                    when (action.kind) {
                        PromptKind.PushPermission -> {
                            val outcome = pushPermissionPrompt.onTriggered()
                            if (outcome == PushPermissionPrompt.Outcome.LaunchAndroidDialog) {
                                shouldLaunchAndroidPushDialog = true
                            }
                        }
                    }

                is LifecycleAction.SetContext -> {
                    // Nothing touches the host on this verb.
                }
            }
        }
        return ExecutionResult(shouldLaunchAndroidPushDialog)
    }

    /**
     * Called once the Android runtime permission dialog resolves. Forwarded straight
     * to the permission seam.
     */
    suspend fun onAndroidPushDialogResult(granted: Boolean) {
        pushPermissionPrompt.onAndroidDialogResult(granted)
    }

    /**
     * Result of one [execute] round.
     *
     * @property shouldLaunchAndroidPushDialog true when a push-permission prompt asked
     * the platform to request the Android runtime push-notification permission.
     */
    data class ExecutionResult(
        val shouldLaunchAndroidPushDialog: Boolean = false,
    )
}
