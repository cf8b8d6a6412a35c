/*
 * Maps SongsPage links to a song list; every parameter is optional, and a missing one becomes
 * null.
 */
package com.dralanex.home.shared.services.deeplink

import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.viewmodel.songs.SongViewFilter

class SongListParser(
    scheme: String
) : PrefixDeepLinkParser(
    scheme = scheme,
    prefix = "SongsPage"
) {
    override fun target(deepLink: String): UserInteraction.Deeplink {
        // The filter is looked up only when the link carries one.
        val filterDeeplink = deepLink.extractParameter("filter")?.let {
            SongViewFilter.fromValueOrNull(it)
        }
        // Arguments are positional: lessonId, filter, categoryId and collectionId, in this order.
        return UserInteraction.Deeplink.SongList(
            deepLink.intParameter("lessonId"),
            filterDeeplink,
            deepLink.intParameter("categoryId"),
            deepLink.intParameter("collectionId")
        )
    }

}
