/*
 * A key function that always returns null, whatever item it receives.
 */
package com.dralanex.home.view.songs

object SongsMainNullKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
