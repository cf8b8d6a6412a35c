/*
 * Builds the favorite-button test id by adding a suffix to the root id, so "card" becomes
 * "card-favorite".
 */
package com.dralanex.designsystem.components

object DSSongCardTestIds {

    fun favorite(root: String): String = "$root-favorite"
}
