/*
 * Reads a file from the app's packaged assets by its path and returns its content as a string.
 */
package com.dralanex.solsania.data.service

import android.content.Context
import com.dralanex.solsania.extension.readContent

class AssetsFileDataLoader(private val context: Context) : DataLoader {
    override fun loadFile(url: String): String {
        val stream = context.assets.open(url)
        return stream.readContent()
    }
}
