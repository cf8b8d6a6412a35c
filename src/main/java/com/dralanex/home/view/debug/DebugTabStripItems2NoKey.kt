/*
 * Returns null for every argument; the Nothing? return type allows nothing else.
 */
package com.dralanex.home.view.debug

private object DebugTabStripItems2NoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
