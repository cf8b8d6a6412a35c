/*
 * Source of the update-forcer config; HttpUpdateForcerApi fetches it over HTTP.
 */
package com.dralanex.home.shared.features.updateForcer.data

interface UpdateForcerApi {
    suspend fun getConfig(): UpdateForcerConfigApiModel
}
