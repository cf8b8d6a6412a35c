/*
 * Contract for mapping an Asset to an access path and, optionally, a decoded Drawable image.
 */
package com.dralanex.solsania.data.service

import android.content.Context
import android.graphics.drawable.Drawable

interface DataProvider {
    fun getUrl(asset: Asset): String?
    fun getImage(context: Context, asset: Asset, cached: Boolean): Drawable?
}
