/*
 * Anchors the module's resource accessors: the nested objects serve as receivers for extension
 * properties, and both helpers prefix a relative path with the module's composeResources folder
 * before reading bytes or building a URI.
 */
package com.dralanex.designsystem.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

internal object DSRes {

    @OptIn(InternalResourceApi::class)
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.dralanex.designsystem.resources/$path")

    @OptIn(InternalResourceApi::class)
    @Throws(URISyntaxException::class)
    fun getUri(path: String): String = getResourceUri("composeResources/com.dralanex.designsystem.resources/$path")

    object array

    object drawable

    object font

    object plurals

    object string
}
