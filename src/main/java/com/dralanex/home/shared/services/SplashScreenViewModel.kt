/*
 * Starts with the splash shown; hide() only ever clears the flag and never sets it back.
 */
package com.dralanex.home.shared.services

import com.dralanex.home.shared.platform.ViewModel
import kotlinx.coroutines.flow.update

class SplashScreenViewModel: ViewModel<SplashScreenState>(SplashScreenState.initial()) {

    fun hide() {
        mutableState.update {
            it.copy(isSplashVisible = false)
        }
    }

}
