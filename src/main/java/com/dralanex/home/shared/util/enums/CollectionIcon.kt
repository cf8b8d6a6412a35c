/*
 * Models a collection's icon as either a possibly null image URL or a bundled drawable resource.
 */
package com.dralanex.home.shared.util.enums

import org.jetbrains.compose.resources.DrawableResource

sealed class CollectionIcon {

    data class UrlIcon(
        val url: String?
    ): CollectionIcon()

    data class ResourceIcon(
        val resourceId: DrawableResource
    ): CollectionIcon()
}
