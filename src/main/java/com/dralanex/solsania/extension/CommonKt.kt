/*
 * Log tag from the runtime class's simple name, which is empty for anonymous classes.
 */
package com.dralanex.solsania.extension

val Any.TAG: String
    get() = this::class.java.simpleName
