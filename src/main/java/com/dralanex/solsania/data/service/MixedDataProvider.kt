/*
 * Routes each asset to the resolver registered for its location; image decoding works only for
 * bundled assets.
 */
package com.dralanex.solsania.data.service

import android.content.Context
import android.graphics.drawable.Drawable
import com.dralanex.solsania.data.service.file.resolver.FileResolver

class MixedDataProvider(
    dataResolver: List<FileResolver>,
) : DataProvider {
    /**
     * Duplicate locations keep the last resolver; unmapped locations make getUrl return null.
     */
    private val dataResolver: Map<FileLocation, FileResolver> = dataResolver.associateBy { it.fileLocation }

    override fun getUrl(asset: Asset): String? {
        return dataResolver[asset.location]?.getUrl(asset.name)
    }

    override fun getImage(context: Context, asset: Asset, cached: Boolean): Drawable? {
        if (asset.location != FileLocation.BUNDLE) return null

        val url = getUrl(asset) ?: return null
        // The stream is closed after decoding.
        return context.assets.open(url).use { Drawable.createFromStream(it, null) }
    }
}
