/*
 * Declares keyed storage of values encoded through a kotlinx KSerializer, with nullable reads.
 */
package com.dralanex.home.shared.services

import kotlinx.serialization.KSerializer

interface SecureStorage {
    fun <T> store(key: String, value: T, serializer: KSerializer<T>)
    fun <T> read(key: String, serializer: KSerializer<T>): T?
    fun delete(key: String)
}
