/*
 * Bundles a behavior with a particle count and duration in milliseconds. The factories supply
 * defaults of 200 particles over 2000 ms for fireworks and 400 over 2500 ms for rain, and the
 * Fireworks and Rain values are built from those defaults.
 */
package com.dralanex.designsystem.components

data class DSConfettiPreset(
  val behavior: DSConfettiBehavior<*>,
  val particleCount: Int = 200,
  val durationMillis: Int = 2000,
) {
  companion object {
    fun fireworks(
      particleCount: Int = 200,
      durationMillis: Int = 2000,
    ): DSConfettiPreset =
      DSConfettiPreset(
        behavior = DSConfettiBehavior.Fireworks,
        particleCount = particleCount,
        durationMillis = durationMillis,
      )

    fun rain(
      particleCount: Int = 400,
      durationMillis: Int = 2500,
    ): DSConfettiPreset =
      DSConfettiPreset(
        behavior = DSConfettiBehavior.Rain,
        particleCount = particleCount,
        durationMillis = durationMillis,
      )

    val Fireworks = DSConfettiPreset.fireworks()

    val Rain = DSConfettiPreset.rain()
  }
}
