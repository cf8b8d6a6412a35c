/*
 * Implements SMPAPI over a Ktor HttpClient: each call builds a URL from the configured base
 * address, sends the id token as the Authorization header, and decodes the reply, a JSON device
 * list for getDevices and raw text for registerDevice.
 */
package com.dralanex.home.shared.data.api.smp

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.services.log.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.contentType

class HttpSMPAPI(
	private val httpClient : HttpClient,
	private val appConfigRepository: AppConfigRepository
) : SMPAPI {
	/**
	 * Read from the repository on every access, so a changed base address applies to the next
	 * request.
	 */
	private val baseUrl : String
		get() = appConfigRepository.smpBaseUrl.value

	override suspend fun getDevices(idToken : String) : List<SMPDevice> {
		val url = "$baseUrl/devices"
		Log.i("HttpSMPAPI", "Fetching devices from $url")

		return httpClient.get {
			url(url)
			// The token is sent as is, with no scheme prefix.
			header("Authorization", idToken)
		}.body<List<SMPDevice>>()
	}

	override suspend fun registerDevice(
		idToken : String,
		certificateBody : String
	) : String {
		val url = "$baseUrl/register"

		return httpClient.put {
			url(url)
			contentType(ContentType.Application.Json)
			header("Authorization", idToken)
			setBody(TextContent(certificateBody, ContentType.Application.Json))
		}.bodyAsText()
	}

}
