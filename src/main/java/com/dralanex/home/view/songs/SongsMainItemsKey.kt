/*
 * Looks up the item at an index in items and returns the key that key gives it.
 */
package com.dralanex.home.view.songs

class SongsMainItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
