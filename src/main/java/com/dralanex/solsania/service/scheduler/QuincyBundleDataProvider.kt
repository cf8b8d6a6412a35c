/*
 * Reads activity YAML only from bundled app assets, and reads scheduler scripts from downloaded
 * files when enabled, otherwise from bundled assets.
 */
package com.dralanex.solsania.service.scheduler

import android.content.Context
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.extension.withTrailingSlash
import java.io.File
import java.io.InputStream

internal class QuincyBundleDataProvider(
    private val context: Context,
    private val schedulerDirectory: String,
    private val dataProvider: DataProvider,
    private val loadScheduler: Boolean = false
) : QuincyDataProvider {

    override fun getActivities(name: String, directory: String): InputStream {
        return context.assets.open("${directory.withTrailingSlash()}$name.yml")
    }

    override fun getScheduler(name: String): InputStream {
        val encodedName  = "${schedulerDirectory}/${name}.js"
        val uri =  dataProvider.getUrl(asset = Asset.downloaded(encodedName))

        // With schedulerDirectory "dl" and name "main", the downloaded "dl/main.js" is read only
        // if getUrl gives a path, that file exists and loadScheduler is true; otherwise, always
        // under the default false, assets "scheduler/main.js" opens.
        return if (uri != null && File(uri).exists() && loadScheduler) {
            File(uri).inputStream()
        } else {
            context.assets.open("scheduler/$name.js")
        }
    }

}
