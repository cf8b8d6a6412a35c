/*
 * Creates loaders that share one Retrofit service and one coroutine scope, varying only base URL
 * and download directory, so every copy runs within that scope's lifetime.
 */
package com.dralanex.solsania.hopkins.service.networking.retrofit

import com.dralanex.solsania.hopkins.service.networking.ResourceLoader
import com.dralanex.solsania.hopkins.service.networking.ResourceLoaderFactory
import kotlinx.coroutines.CoroutineScope

class RetrofitResourceLoaderFactory(
    private val service: FileDownloadService,
    private val scope: CoroutineScope
) : ResourceLoaderFactory {
    override fun create(baseUrl: String, downloadDirectory: String): ResourceLoader {
        return RetrofitResourceLoader(
            service = service,
            baseUrl = baseUrl,
            downloadDirectory = downloadDirectory,
            scope = scope
        )
    }
}
