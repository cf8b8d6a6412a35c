/*
 * Reads activity YAML and scheduler scripts only from downloaded files resolved through
 * DataProvider, with no bundled fallback. Each method builds a relative name, asks getUrl for a
 * local path and opens it as a FileInputStream that the caller must close.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.withTrailingSlash
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

internal class QuincyDownloadDataProvider(
    private val schedulerDirectory: String,
    private val dataProvider: DataProvider
) : QuincyDataProvider {

    @Throws(FileNotFoundException::class)
    override fun getActivities(name: String, directory: String): InputStream {
        // A null path throws SchedulerException RESOURCE_NOT_FOUND carrying only the name, while a
        // path to a missing file makes FileInputStream throw FileNotFoundException.
        return FileInputStream(
            File(
                dataProvider.getUrl(Asset.downloaded("${directory.withTrailingSlash()}${name}.yml"))
                    ?: throw SchedulerException(
                        identifier = SchedulerException.Identifier.RESOURCE_NOT_FOUND,
                        name
                    )
            )
        )
    }

    @Throws(FileNotFoundException::class)
    override fun getScheduler(name: String): InputStream {
        // For schedulerDirectory "dl" and name "main" this is "dl/main.js", the same name
        // QuincyBundleDataProvider checks.
        val encodedName = "$schedulerDirectory/${name}.js"

        return FileInputStream(
            File(
                dataProvider.getUrl(asset = Asset.downloaded(encodedName))
                    ?: throw SchedulerException(
                        identifier = SchedulerException.Identifier.RESOURCE_NOT_FOUND,
                        name
                    )
            )
        )
    }

}
