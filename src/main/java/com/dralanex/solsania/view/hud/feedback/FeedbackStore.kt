/*
 * Counts how many times each audio path has been played, keeping the count in shared preferences
 * with the path itself as the key; the increase reads the current value and writes it back plus
 * one.
 */
package com.dralanex.solsania.view.hud.feedback

import com.dralanex.solsania.app.SharedPreferencesManager

class FeedbackStore(
    private val sharedPreferencesManager: SharedPreferencesManager,
) : FeedbackStoreType {
    override fun getPlaybackCount(audioPath: String): Int {
        return sharedPreferencesManager.integer(audioPath)
    }

    override fun increasePlaybackCount(audioPath: String) {
        sharedPreferencesManager.setInteger(audioPath, sharedPreferencesManager.integer(audioPath) + 1)
    }
}
