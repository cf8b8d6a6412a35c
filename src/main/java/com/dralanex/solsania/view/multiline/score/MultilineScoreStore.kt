/*
 * Keeps the voice-over play count in SharedPreferences through an extension property, and offers
 * read, increment and reset.
 */
package com.dralanex.solsania.view.multiline.score

import android.content.SharedPreferences
import com.solsania.host.extension.multilineScoreVoiceOverPlayCount

class MultilineScoreStore(private val preferences: SharedPreferences) : MultilineScoreStoreType {

  override val voiceOverPlayCount: Int
    get() = preferences.multilineScoreVoiceOverPlayCount

  override fun incrementVoiceOverPlayCount() {
    // Reads the stored count and writes it back plus one, so a count of 2 becomes 3.
    preferences.multilineScoreVoiceOverPlayCount = preferences.multilineScoreVoiceOverPlayCount + 1
  }

  fun clear() {
    // Resets to zero; this is not part of the interface, so it needs the concrete store.
    preferences.multilineScoreVoiceOverPlayCount = 0
  }
}
