/*
 * Maps a grid index to its item in items and returns contentType for that item.
 */
package com.dralanex.home.view.songs

class SongsFilteredItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
