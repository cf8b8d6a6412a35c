/*
 * Declares the warmup call, which takes no input and returns nothing.
 */
package com.dralanex.home.shared.services.warmup

interface WarmupService {
  fun getMutedAudioList()
}
