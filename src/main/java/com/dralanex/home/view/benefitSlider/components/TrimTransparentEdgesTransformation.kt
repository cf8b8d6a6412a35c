package com.dralanex.home.view.benefitSlider.components

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Custom [Transformation] that crops off fully-transparent rows and columns from the edges of an
 * image, keeping only the "opaque bounding box".
 */
internal object TrimTransparentEdgesTransformation : Transformation() {
  /**
   * Fixed key, since the output depends only on the input bitmap.
   */
  override val cacheKey: String = "TrimTransparentEdges"

  override suspend fun transform(
    input: Bitmap,
    size: Size,
  ): Bitmap {
    // A bitmap without an alpha channel has no transparent edges, so it skips the pixel copy.
    if (!input.hasAlpha()) return input

    val pixels = IntArray(input.width * input.height)
    input.getPixels(
      /* pixels = */
      pixels,
      /* offset = */
      0,
      /* stride = */
      input.width,
      /* x = */
      0,
      /* y = */
      0,
      /* width = */
      input.width,
      /* height = */
      input.height,
    )

    val bounds = opaqueBounds(pixels, input.width, input.height) ?: return input
    // Nothing to trim, so it returns the input rather than allocating an identical copy.
    if (bounds.width == input.width && bounds.height == input.height) return input

    return Bitmap.createBitmap(input, bounds.left, bounds.top, bounds.width, bounds.height)
  }
}
