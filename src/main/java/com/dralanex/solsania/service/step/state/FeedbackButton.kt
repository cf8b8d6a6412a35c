/*
 * Names the feedback buttons and ties each one to a lowercase string value for lookup.
 */
package com.dralanex.solsania.service.step.state

enum class FeedbackButton(val value: String) {
    NEXT("next"),
    TEMPO("tempo"),
    RESTART("restart"),
    FEEDBACK("feedback");

    companion object {
        private val map = entries.associateBy(FeedbackButton::value)
        /**
         * Looks up an exact value, so unknown or differently cased strings give null.
         */
        fun fromValue(value: String): FeedbackButton? = map[value]
    }
}
