/*
 * Pair of flags per pause-menu feature; none, with both false, is the service's default.
 */
package com.dralanex.solsania.model.state.pause.menu.configuration

data class PauseMenuConfigurationState(
    val switchingAllowed: Boolean,
    val active: Boolean,
) {
    companion object {
        val none = PauseMenuConfigurationState(false, false)
    }
}
