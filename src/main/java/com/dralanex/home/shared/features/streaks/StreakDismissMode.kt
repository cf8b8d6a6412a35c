package com.dralanex.home.shared.features.streaks

/** How the streak screen is dismissed — decides which button renders. */
enum class StreakDismissMode {
    /**
     * Shows a continue button; used by the post-lesson popup.
     */
    ContinueCta,
    /**
     * Shows a close button; used by the overview opened from home.
     */
    CloseButton,
}
