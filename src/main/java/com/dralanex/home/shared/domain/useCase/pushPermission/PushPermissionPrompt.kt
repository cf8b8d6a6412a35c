package com.dralanex.home.shared.domain.useCase.pushPermission

/**
 * Owns the push-permission prompt of the session.
 *
 * iOS shows the system dialog directly; on Android the caller launches the dialog when
 * [onTriggered] returns [Outcome.LaunchAndroidDialog] and reports the answer back through
 * [onAndroidDialogResult].
 */
interface PushPermissionPrompt {
    enum class Outcome { Done, LaunchAndroidDialog }

    /**
     * Done also covers an already handled trigger and any granted or denied status; only an
     * undetermined Android status asks the caller to launch the dialog.
     */
    suspend fun onTriggered(): Outcome

    /** Android-only: result of the dialog launched after [Outcome.LaunchAndroidDialog]. */
    suspend fun onAndroidDialogResult(granted: Boolean)

    /** No-op implementation that never prompts. */
    object None : PushPermissionPrompt {
        override suspend fun onTriggered(): Outcome = Outcome.Done
        override suspend fun onAndroidDialogResult(granted: Boolean) = Unit
    }
}
