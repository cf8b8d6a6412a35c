/*
 * Implements SecureStorage on a KVault store by turning each value into a JSON string with the
 * given serializer, and read turns the string back the same way.
 */
package com.dralanex.home.shared.services

import com.liftric.kvault.KVault
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class KVaultSecureStorage(
    private val kVault: KVault,
    private val json: Json,
) : SecureStorage {

    override fun <T> store(key: String, value: T, serializer: KSerializer<T>) {
        kVault.set(key, json.encodeToString(serializer, value))
    }

    override fun <T> read(key: String, serializer: KSerializer<T>): T? {
        // An absent key gives null, but stored text that the serializer cannot decode throws
        // instead.
        return kVault.string(key)?.let {
            json.decodeFromString(serializer, it)
        }
    }

    override fun delete(key: String) {
        kVault.deleteObject(key)
    }

}
