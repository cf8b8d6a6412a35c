/*
 * Downloads a requested resource into a local directory through Retrofit and suspends the caller
 * until the file is written. load wraps the callback-based downloadFile in a continuation. Each
 * attempt enqueues a call, and a returned body is copied on an IO coroutine in the supplied scope.
 * Network failures recurse with one fewer retry and switch to the fallback resource when both of
 * its fields are set.
 */
package com.dralanex.solsania.hopkins.service.networking.retrofit

import com.dralanex.solsania.extension.copyTo
import com.dralanex.solsania.hopkins.service.networking.ResourceLoader
import com.dralanex.solsania.hopkins.service.networking.ResourceRequest
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RetrofitResourceLoader(
    private val service: FileDownloadService,
    private val baseUrl: String,
    private val downloadDirectory: String,
    private val scope: CoroutineScope
) : ResourceLoader {
    /**
     * Resumes with the saved absolute path or the error; retries of 1 or less means a single
     * attempt.
     */
    override suspend fun load(request: ResourceRequest, retries: Int) =
        suspendCoroutine<String> { continuation ->
            downloadFile(request, retries) { continuation.resumeWith(it) }
        }

    private fun downloadFile(
        request: ResourceRequest,
        retries: Int,
        callback: (Result<String>) -> Unit
    ) {
        val url = "$baseUrl/${request.mainResource}"
        val downloadPath = "$downloadDirectory/${request.mainResourceDownloadPath}"
        service.downloadFile(url).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Error statuses give a null body in Retrofit, so they fail here at once without
                // using any retries.
                response.body()
                    ?.let {
                        scope.launch(Dispatchers.IO) {
                            try {
                                createFolderForResource(downloadPath)
                                // A failure while creating folders or copying reaches the caller
                                // as a failed Result rather than escaping the coroutine.
                                it.byteStream().copyTo(downloadPath)
                                callback(Result.success(downloadPath))
                            } catch (t: Throwable) {
                                callback(Result.failure(t))
                            }
                        }
                    }
                    ?: callback(Result.failure(Exception("No response for resource")))
            }

            override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
                // Example: with retries = 3, attempts run at 3, 2 and 1. The fallback request has
                // null fallback fields, so once switched, later retries repeat the fallback.
                if (retries > 1) {
                    // Retry with the fallback resource if one is given, otherwise with the same request
                    val fallbackRequest =
                        if (request.fallbackResource != null && request.fallbackResourceDownloadPath != null) {
                            ResourceRequest(
                                request.fallbackResource,
                                request.fallbackResourceDownloadPath,
                                null,
                                null
                            )
                        } else {
                            request
                        }
                    downloadFile(fallbackRequest, retries - 1, callback)
                    return
                }
                callback(Result.failure(Exception("Could not load resource: $url")))
            }
        })
    }

    fun createFolderForResource(destination: String): Boolean {
        // Drops the last path segment, so "a/b/c.txt" becomes "a/b", then creates any missing
        // folders; mkdirs returns false if they already exist, and the caller ignores the result.
        return File(destination.split("/").dropLast(1).joinToString("/")).mkdirs()
    }
}
