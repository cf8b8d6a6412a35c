/*
 * Loads downloaded SVG assets from disk into an in-memory map keyed by image name, so later
 * getImage lookups need no file access. prepare must run before getImage can return anything. It
 * parses each file once, sets a 72 DPI render and the bundled Lato font, and deletes a file that
 * fails to parse. isFileAvailableForPreperation only checks that the downloaded file exists.
 */
package com.dralanex.solsania.view.flyer.svg.media

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.dralanex.solsania.R
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.service.media.preloader.MediaPreloader
import com.dralanex.solsania.util.logger.SLog
import android.graphics.Typeface
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGExternalFileResolver

import java.io.File
import java.io.FileInputStream

open class SVGImageCache(
    private val dataProvider: DataProvider,
    private val context: Context
) : MediaPreloader {

    /**
     * Entries are only ever added, never evicted, for the life of this cache.
     */
    private val svgCache = mutableMapOf<String, SVG>()

    override val supportedImageType: ImageType = ImageType.SVG

    fun getImage(imageName: String): SVG? {
        return svgCache[imageName]
    }

    override fun prepare(imageName: String): Boolean {

        // A name that is already cached returns true without touching the disk.
        if (svgCache[imageName] != null) return true
        val url = dataProvider.getUrl(Asset.downloaded(imageName)) ?: return false
        return try {
            val file = File(url)
            // A missing file returns false and nothing is deleted; deletion happens only when
            // parsing fails.
            if (!file.exists()) return false
            val svg = FileInputStream(file).use { SVG.getFromInputStream(it) }
            svg.renderDPI = 72f
            SVG.registerExternalFileResolver(LatoFontResolver(ResourcesCompat.getFont(context, R.font.lato_regular)))
            svgCache[imageName] = svg
            true
        } catch (e: Exception) {
            // an unparsable file is deleted
            SLog.e(TAG, "Unable to parse svg", e)
            File(url).delete()
            false
        }
}

    override fun isFileAvailableForPreperation(file: String): Boolean {
        val url = dataProvider.getUrl(Asset.downloaded(file)) ?: return false
        return File(url).exists()
    }
}

/** Text in the scores is drawn in Lato: AndroidSVG asks one registered resolver for every font. */
private class LatoFontResolver(private val typeface: Typeface?) : SVGExternalFileResolver() {
    override fun resolveFont(fontFamily: String?, fontWeight: Int, fontStyle: String?): Typeface? = typeface
}
