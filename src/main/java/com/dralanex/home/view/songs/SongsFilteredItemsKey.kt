/*
 * Maps an index to its item in items and returns key for that item.
 */
package com.dralanex.home.view.songs

class SongsFilteredItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
