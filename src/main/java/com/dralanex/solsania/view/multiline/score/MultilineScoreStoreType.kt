/*
 * Lets callers read and increment the voice-over play count, without any reset.
 */
package com.dralanex.solsania.view.multiline.score

interface MultilineScoreStoreType {

  val voiceOverPlayCount: Int

  fun incrementVoiceOverPlayCount()
}
