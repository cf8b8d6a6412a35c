/*
 * Finds the smallest box around every pixel with nonzero alpha in a row-major ARGB array, as
 * inclusive indices, or null when no pixel has any alpha.
 */
package com.dralanex.home.view.benefitSlider.components

private const val ALPHA_SHIFT = 24

fun opaqueBounds(
  pixels: IntArray,
  width: Int,
  height: Int,
): OpaqueBounds? {
  var minX = width
  var maxX = -1
  var minY = -1
  var maxY = -1

  for (y in 0 until height) {
    val rowOffset = y * width
    var firstOpaqueInRow = -1
    var lastOpaqueInRow = -1

    for (x in 0 until width) {
      // Unsigned shift by 24 leaves only the top byte of a packed ARGB color, which is its alpha.
      val alpha = pixels[rowOffset + x] ushr ALPHA_SHIFT
      if (alpha != 0) {
        if (firstOpaqueInRow < 0) firstOpaqueInRow = x
        lastOpaqueInRow = x
      }
    }

    if (firstOpaqueInRow < 0) continue

    if (minY < 0) minY = y
    lastOpaqueInRow.let { if (it > maxX) maxX = it }
    firstOpaqueInRow.let { if (it < minX) minX = it }
    maxY = y
  }

  if (maxX < 0) return null

  return OpaqueBounds(minX, minY, maxX, maxY)
}
