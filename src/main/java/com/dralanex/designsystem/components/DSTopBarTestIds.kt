/*
 * Derives test tags by suffixing a root id; for example, root "bar" gives "bar-back".
 */
package com.dralanex.designsystem.components

object DSTopBarTestIds {
    fun back(root: String) = "$root-back"

    fun close(root: String) = "$root-close"

    fun action(root: String) = "$root-action"
}
