package com.dralanex.solsania.service.smartbutton

import kotlinx.coroutines.flow.StateFlow

interface SmartButtonPort {

    /**
     * A StateFlow, so a new collector receives the current feedback immediately.
     */
    val feedbackState: StateFlow<SmartButtonFeedback>

    /**
     * Listener for single click events on the button.
     * The callback is executed when the Smart Button is clicked.
     */
    var onSingleClick: (() -> Unit)?

    /**
     * Acquires the button.
     */
    fun acquire()

    /**
     * Releases the button.
     */
    fun release()

    /**
     * Sets the feedback of the Smart Button.
     *
     * @param feedback The feedback to set.
     */
    fun setFeedback(feedback: SmartButtonFeedback)
    /**
     * Triggers a single click event on the Smart Button.
     *
     * It will invoke the [onSingleClick] listener if one has been set.
     *
     * Note: This method does not physically press the button.
     * It only simulates the event of a button click.
     */
    fun simulatePress() {
        // Does nothing when no listener has been set.
        onSingleClick?.invoke()
    }
}
