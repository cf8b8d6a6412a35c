/*
 * Error for a UserInteraction that was not tracked; the message embeds the interaction's toString
 * text.
 */
package com.dralanex.home.shared.util.errors

import com.dralanex.home.shared.ui.router.UserInteraction

class TrackingException(
    private val identifier: Identifier,
    private val userInteraction: UserInteraction
) : HomeException() {

    enum class Identifier {
        USER_INTERACTION_NOT_TRACKED,
    }

    /**
     * The single-constant identifier keeps this when exhaustive; any added constant needs a
     * branch.
     */
    override val message: String
        get() = when(this.identifier) {
            Identifier.USER_INTERACTION_NOT_TRACKED -> "UserInteraction was not tracked: $userInteraction"
        }
}
