/*
 * Wraps an exception from launch, task scheduling or segment id lookup; the identifier picks the
 * wording.
 */
package com.dralanex.solsania.errors

class FlyerActivitySchedulerException(
    private val identifier: Identifier,
    cause: Exception
) : SolsaniaException(cause) {

    /**
     * The cause's localized message is embedded in the text, so a cause without a message shows as
     * null.
     */
    override val message: String?
        get() = when (identifier) {
            Identifier.LAUNCH_ERROR -> "Error: ${cause?.localizedMessage} occurred on launch"
            Identifier.TASK_SCHEDULING_FAILED -> "Error: ${cause?.localizedMessage} occurred on task scheduling"
            Identifier.SEGMENT_ID_NOT_AVAILABLE -> "Error: ${cause?.localizedMessage}. segmentId could not be obtained"
        }

    enum class Identifier {
        LAUNCH_ERROR,
        TASK_SCHEDULING_FAILED,
        SEGMENT_ID_NOT_AVAILABLE,
    }
}
