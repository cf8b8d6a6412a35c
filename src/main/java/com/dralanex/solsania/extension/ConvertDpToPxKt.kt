/*
 * Converts dp to px by screen density; for example, 16dp at density 2.0 is 32px.
 */
package com.dralanex.solsania.extension

import android.content.Context

fun Context.convertDpToPx(dp: Float): Float {
    val density = this.resources.displayMetrics.density
    return dp * density
}
