/*
 * Loads mirga-lib by name through System.loadLibrary; unload itself is native.
 */
package com.dralanex.mirga.wrapper

open class MirgaWrapperLoader {

    open fun load() {
        System.loadLibrary("mirga-lib")
    }

    open external fun unload()
}
