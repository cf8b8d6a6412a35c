/*
 * Declares a single unzip operation on a path that reports failure through IOException.
 */
package com.dralanex.solsania.service.resource.unzip

import java.io.IOException

interface UnzipServiceType {

    @Throws(IOException::class)
    fun unzip(path: String)

}
