package com.dralanex.home.shared.ui.router

data class NavTarget(
    val targetView: TargetView? = null,
    var isLoading: Boolean = false,
    val sourceInteraction: UserInteraction? = null,
    // set when a root tab switch leaves a screen opened from the funnel
    val leavingFunnelLesson: Boolean = false,
) {
    /**
     * Null whenever targetView is null, which includes the target from initial().
     */
    val id: String? get() = targetView?.id

    companion object {
        fun initial(): NavTarget =
            NavTarget(targetView = null, isLoading = false, sourceInteraction = null)
    }
}
