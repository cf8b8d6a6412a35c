/*
 * Loads a resource by URL as raw bytes, reporting failure through Result rather than throwing.
 */
package com.dralanex.home.shared.data.api.resourse

/**
 * provides api to load resources
 */
interface ResourcesAPI {
    suspend fun loadResource(url: String): Result<ByteArray>
}
