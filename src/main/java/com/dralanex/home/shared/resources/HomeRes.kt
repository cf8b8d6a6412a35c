/*
 * Gives shared code access to the module's bundled Compose resources. readBytes and getUri both
 * prefix a path with the same package resource folder before handing it to the Compose resource
 * library.
 */
package com.dralanex.home.shared.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object HomeRes {
    public object drawable

    public object string

    public object array

    public object plurals

    public object font

    /**
     * The path is appended with no separator added: "files/a.json" reads
     * "composeResources/com.dralanex.home.shared.resources/files/a.json".
     */
    public suspend fun readBytes(path: String): ByteArray {
        return readResourceBytes("composeResources/com.dralanex.home.shared.resources/" + path)
    }

    /**
     * Builds the same prefixed path as readBytes, but returns a URI string instead of reading
     * bytes.
     */
    public fun getUri(path: String): String {
        return getResourceUri("composeResources/com.dralanex.home.shared.resources/" + path)
    }
}
