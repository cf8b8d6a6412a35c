/*
 * A null overwriteFeedback, as in NO_CHANGE, carries no overwrite choice.
 */
package com.dralanex.solsania.model.interactions

data class RestartEvent(val overwriteFeedback: Boolean?) {
    companion object {
        val NO_CHANGE = RestartEvent(null)
    }
}
