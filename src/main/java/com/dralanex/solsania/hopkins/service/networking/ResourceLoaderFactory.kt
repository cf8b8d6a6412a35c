/*
 * Builds a loader bound to one base URL and download directory.
 */
package com.dralanex.solsania.hopkins.service.networking

interface ResourceLoaderFactory {
    fun create(baseUrl: String, downloadDirectory: String): ResourceLoader
}
