/*
 * Root object for the package's resources. readBytes and getUri prefix a relative path with the
 * package's composeResources directory, and the empty nested objects serve only as receivers for
 * extension properties such as the drawable entries.
 */
package com.dralanex.home.android.resources

import java.net.URISyntaxException

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
public object HomeAndroidRes {
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/com.dralanex.home.android.resources/$path")

  @Throws(URISyntaxException::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/com.dralanex.home.android.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
