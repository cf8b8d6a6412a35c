/*
 * Generates fireworks particles with a random direction, speed, size, color, shape and spin, and
 * places each one for a given progress. Each particle moves outward from the canvas center along
 * its angle, sinks under a gravity term that grows with the square of progress, and fades
 * linearly.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.geometry.Size
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

private const val MIN_SPEED = 0.35f
private const val MAX_SPEED = 1.0f // fraction of the burst radius
private const val MAX_ROTATION_SPEED = 540f
private const val GRAVITY_FACTOR = 0.9f
private const val SPREAD_FACTOR = 7F

fun generateFireworksParticles(
  random: Random,
  count: Int,
): List<FireworksParticle> =
  List(count) {
    FireworksParticle(
      angle = random.nextFloat() * (2 * PI.toFloat()),
      speed = MIN_SPEED + random.nextFloat() * (MAX_SPEED - MIN_SPEED),
      size = MIN_SIZE + random.nextFloat() * (MAX_SIZE - MIN_SIZE),
      color = DSConfettiColors[random.nextInt(DSConfettiColors.size)],
      shape = DSConfettiShape.entries[random.nextInt(DSConfettiShape.entries.size)],
      rotation = random.nextFloat() * 360f,
      rotationSpeed = (random.nextFloat() - 0.5f) * 2f * MAX_ROTATION_SPEED,
    )
  }

fun updateFireworks(
  particle: FireworksParticle,
  size: Size,
  progress: Float,
  frame: DSConfettiFrame,
) {
  val width = size.width
  val height = size.height
  // Example: a 400x800 canvas gives 200 * 7 = 1400, so even the slowest particle (speed 0.35)
  // travels 490 px, past the side edges 200 px from center.
  val maxRadius = (minOf(width, height) / 2F) * SPREAD_FACTOR
  val centerX = width / 2F
  val centerY = height / 2F
  val travel = particle.speed * maxRadius

  frame.x = centerX + cos(particle.angle) * travel * progress
  // The downward term grows with progress squared, which bends the straight burst into an arc; at
  // progress 1 it adds 0.9 * maxRadius.
  frame.y =
    centerY +
      sin(particle.angle) * travel * progress +
      GRAVITY_FACTOR * maxRadius * progress * progress
  frame.rotationDegrees = particle.rotation + particle.rotationSpeed * progress
  frame.size = particle.size
  frame.color = particle.color
  frame.shape = particle.shape
  // Alpha drops linearly from 1 to 0, and the clamp keeps it in range if progress leaves 0..1.
  frame.alpha = (1f - progress).coerceIn(0f, 1f)
}
