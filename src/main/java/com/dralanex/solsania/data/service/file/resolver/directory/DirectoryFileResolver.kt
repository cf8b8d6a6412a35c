/*
 * Builds asset paths by appending the asset name to a fixed base path passed through
 * withTrailingSlash; each instance serves the one FileLocation given at construction.
 */
package com.dralanex.solsania.data.service.file.resolver.directory

import com.dralanex.solsania.data.service.FileLocation
import com.dralanex.solsania.data.service.file.resolver.FileResolver
import com.dralanex.solsania.extension.withTrailingSlash

class DirectoryFileResolver(private val baseUrl: String, override val fileLocation: FileLocation) : FileResolver {
    override fun getUrl(assetName: String): String {
        return baseUrl.withTrailingSlash() + assetName
    }
}
