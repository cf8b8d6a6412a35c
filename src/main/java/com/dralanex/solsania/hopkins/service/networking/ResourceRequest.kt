/*
 * Pairs a primary resource and its save path with an optional fallback pair.
 */
package com.dralanex.solsania.hopkins.service.networking

data class ResourceRequest(
    val mainResource: String,
    val mainResourceDownloadPath: String,
    val fallbackResource: String?,
    val fallbackResourceDownloadPath: String?
)
