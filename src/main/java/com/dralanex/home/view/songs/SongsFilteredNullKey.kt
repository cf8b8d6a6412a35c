/*
 * A key function that ignores its item and always returns null.
 */
package com.dralanex.home.view.songs

object SongsFilteredNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
