/*
 * A file reader where every read returns an empty array and no resource ever exists.
 */
package com.dralanex.home.shared.util

class TestFileIO {

    fun read(resourceName: String): ByteArray = byteArrayOf()

    fun fileExists(resourceName: String): Boolean = false
}
