/*
 * Generates rain particles that each start at a random time in the first 85% of the run and fall
 * from a band above the top edge, with linear speed plus a per-particle acceleration. They drift
 * sideways by their angle and sway on two mixed sine waves. Each particle's own lifespan drives
 * its fade-in and fade-out, and the whole run fades out over its last quarter of progress.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.geometry.Size
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

private val TWO_PI = 2f * PI.toFloat()

private const val RAIN_SPAWN_BAND = 0.15f
private const val RAIN_BIRTH_SPAN = 0.85f

private const val RAIN_LIFE_MIN = 0.35f
private const val RAIN_LIFE_MAX = 0.65f

private const val RAIN_FALL_LINEAR = 1.56f
private const val RAIN_FALL_ACCEL_MIN = 0.25f
private const val RAIN_FALL_ACCEL_MAX = 1.4f

private const val RAIN_MIN_SWAY = 0.004f
private const val RAIN_MAX_SWAY = 0.018f

private const val RAIN_DRIFT_FACTOR = 0.12f

private const val RAIN_SWAY_CYCLES = 2f

private const val RAIN_MAX_ROTATION_SPEED = 720f

private const val RAIN_DRIFT_SPAN = 0.5f
private const val RAIN_MIN_FALL_SPEED = 0.55f
private const val RAIN_MAX_FALL_SPEED = 1.5f

private const val RAIN_FADE_IN_FRAC = 0.12f
private const val RAIN_FADE_OUT_FRAC = 0.4f
private const val RAIN_END_FADE = 0.25f

fun generateRainParticles(
  random: Random,
  count: Int,
): List<RainParticle> =
  List(count) {
    val birth = random.nextFloat() * RAIN_BIRTH_SPAN
    val life = RAIN_LIFE_MIN + random.nextFloat() * (RAIN_LIFE_MAX - RAIN_LIFE_MIN)
    RainParticle(
      originX = random.nextFloat(),
      originY = -random.nextFloat() * RAIN_SPAWN_BAND,
      angle = (random.nextFloat() - 0.5f) * RAIN_DRIFT_SPAN,
      speed = RAIN_MIN_FALL_SPEED + random.nextFloat() * (RAIN_MAX_FALL_SPEED - RAIN_MIN_FALL_SPEED),
      size = MIN_SIZE + random.nextFloat() * (MAX_SIZE - MIN_SIZE),
      color = DSConfettiColors[random.nextInt(DSConfettiColors.size)],
      shape = DSConfettiShape.entries[random.nextInt(DSConfettiShape.entries.size)],
      rotation = random.nextFloat() * 360f,
      rotationSpeed = (random.nextFloat() - 0.5f) * 2f * RAIN_MAX_ROTATION_SPEED,
      startFraction = birth,
      flutter = random.nextFloat(),
      gravity = random.nextFloat(),
      lifeSpan = life,
    )
  }

fun updateRain(
  particle: RainParticle,
  size: Size,
  progress: Float,
  frame: DSConfettiFrame,
) {
  val age = progress - particle.startFraction
  // Before its start fraction a particle is hidden; only alpha is set, so the frame's other fields
  // are left unchanged.
  if (age <= 0f) {
    frame.alpha = 0f
    return
  }

  val width = size.width
  val height = size.height

  val startX = particle.originX * width
  val startY = particle.originY * height

  // The extra 15% of height plus the particle's size lets the fall carry pieces past the bottom
  // edge.
  val fallRange = height * 1.15f + particle.size

  // Example: speed 1, gravity 0 and age 0.5 give 1.56*0.5 + 0.25*0.25 = 0.8425 of fallRange.
  val fall =
    (RAIN_FALL_LINEAR * age +
      (particle.gravity * (RAIN_FALL_ACCEL_MAX - RAIN_FALL_ACCEL_MIN) + RAIN_FALL_ACCEL_MIN) * age * age) *
      particle.speed * fallRange

  frame.y = startY + fall

  val driftX = particle.angle * fallRange * RAIN_DRIFT_FACTOR * age

  val swayAmplitude = width * (RAIN_MIN_SWAY + particle.flutter * (RAIN_MAX_SWAY - RAIN_MIN_SWAY))
  val swayFreq = RAIN_SWAY_CYCLES * (particle.speed + 0.6f)
  // The sines are weighted 0.7 and 0.3, so the sum stays within -1..1. The particle's rotation
  // offsets the phase for each particle.
  val sway =
    sin(swayFreq * age * TWO_PI + particle.rotation) *
      0.7f +
      sin(swayFreq * age * 1.7f * TWO_PI + particle.rotation * 1.3f) *
      0.3f

  frame.x = startX + driftX + sway * swayAmplitude
  frame.rotationDegrees = particle.rotation + particle.rotationSpeed * age

  frame.size = particle.size
  frame.color = particle.color
  frame.shape = particle.shape

  // Example: lifeSpan 0.5 and age 0.45 give tLife 0.9, a fade-in factor of 1 and a fade-out factor
  // of 0.25. The end factor starts below 1 once progress passes 0.75.
  val tLife = (age / particle.lifeSpan).coerceIn(0f, 1f)
  frame.alpha =
    (tLife / RAIN_FADE_IN_FRAC).coerceIn(0f, 1f) *
    ((1f - tLife) / RAIN_FADE_OUT_FRAC).coerceIn(0f, 1f) *
    ((1f - progress) / RAIN_END_FADE).coerceIn(0f, 1f)
}
