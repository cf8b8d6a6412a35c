/*
 * Shapes a particle can take, each picked uniformly by both generators.
 */
package com.dralanex.designsystem.components

enum class DSConfettiShape { STRIP, SQUARE, CIRCLE, TRIANGLE, STAR }
