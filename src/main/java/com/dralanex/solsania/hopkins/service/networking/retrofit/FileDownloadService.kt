/*
 * Retrofit endpoint that fetches a full URL as a raw response body.
 */
package com.dralanex.solsania.hopkins.service.networking.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadService {
    /**
     * Streaming keeps the body unbuffered until it is read.
     */
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
