/*
 * Contract for suspending loads of a resource, with a retry count.
 */
package com.dralanex.solsania.hopkins.service.networking

interface ResourceLoader {
    suspend fun load(request: ResourceRequest, retries: Int): String
}
