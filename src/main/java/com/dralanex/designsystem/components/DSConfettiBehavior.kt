/*
 * Pairs a particle generator with a per-frame update for one particle type P; the companion offers
 * the Fireworks and Rain pairings as star-projected instances.
 */
package com.dralanex.designsystem.components

import kotlin.random.Random

class DSConfettiBehavior<P>(
  val generateParticles: (Random, Int) -> List<P>,
  val update: DSConfettiUpdate<P>,
) {
  companion object {
    val Fireworks: DSConfettiBehavior<*> =
      DSConfettiBehavior(
        ::generateFireworksParticles,
        ::updateFireworks,
      )

    val Rain: DSConfettiBehavior<*> =
      DSConfettiBehavior(
        ::generateRainParticles,
        ::updateRain,
      )
  }
}
