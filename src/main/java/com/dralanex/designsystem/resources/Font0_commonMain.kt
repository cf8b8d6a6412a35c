/*
 * Declares the two Lato font resources as lazy extension properties on DSRes.font and registers
 * them in the font lookup table. Each resource has a single item that points at a .ttf file under
 * the module's resource prefix.
 */
package com.dralanex.designsystem.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.dralanex.designsystem.resources/"

@OptIn(InternalResourceApi::class)
internal val DSRes.font.lato_bold: FontResource  by lazy {
      FontResource(
        id = "font:lato_bold",
        items = setOf(
          ResourceItem(
            setOf(), 
            "${MD}font/lato_bold.ttf", -1, -1),
        )
      )
    }

@OptIn(InternalResourceApi::class)
internal val DSRes.font.lato_regular: FontResource  by lazy {
      FontResource(
        id = "font:lato_regular",
        items = setOf(
          ResourceItem(
            setOf(), 
            "${MD}font/lato_regular.ttf", -1, -1),
        )
      )
    }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("lato_bold", DSRes.font.lato_bold)
  map.put("lato_regular", DSRes.font.lato_regular)
}
