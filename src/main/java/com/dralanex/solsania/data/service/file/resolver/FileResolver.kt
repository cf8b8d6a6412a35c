/*
 * Contract that builds the path for asset names stored at one FileLocation.
 */
package com.dralanex.solsania.data.service.file.resolver

import com.dralanex.solsania.data.service.FileLocation

interface FileResolver {
    val fileLocation: FileLocation
    fun getUrl(assetName: String): String
}
