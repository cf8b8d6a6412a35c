/*
 * Implements SecureStorage with a plain in-memory map, so values last only as long as the instance
 * and the serializers are ignored.
 */
package com.dralanex.home.shared.util

import com.dralanex.home.shared.services.SecureStorage
import kotlinx.serialization.KSerializer

/**
 * In-memory SecureStorage. Keeps data for the lifetime of the instance.
 */
class InMemorySecureStorage : SecureStorage {
    private val storage = mutableMapOf<String, Any>()

    override fun <T> store(key: String, value: T, serializer: KSerializer<T>) {
        storage[key] = value as Any
    }

    override fun <T> read(key: String, serializer: KSerializer<T>): T? {
        // The cast is unchecked, so reading with a type other than the stored one fails only where
        // the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return storage[key] as T?
    }

    override fun delete(key: String) {
        storage.remove(key)
    }
}
