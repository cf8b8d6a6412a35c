/*
 * Groups the activities of one step and marks the step interactive when needed.
 */
package com.dralanex.solsania.service.scheduler.models

data class QuincyStep(
        var stepId: String,
        val activities: Array<QuincyActivity>
) {
    var isInteractive: Boolean = false

    /**
     * isInteractive becomes true if any activity is a flyer or an explainer. The loop stops at the
     * first match, and an empty array leaves the flag false.
     */
    init {
        for (activity in activities) {
            if (activity.type == QuincyActivity.ActivityType.flyer ||
                            activity.type == QuincyActivity.ActivityType.explainer
            ) {
                isInteractive = true
                break
            }
        }
    }
}
