package com.dralanex.solsania.data.service

import com.dralanex.solsania.data.service.installer.bundle.BundleDataInstaller

/**
 * Data class representing a file asset, including a name and its location on the device.
 *
 * Depending on where the file is stored, different URLs can be constructed to access it.
 *
 * The asset can be provided by [DataProvider] to retrieve the Android urls to access file.
 */
data class Asset(
    val name: String,
    val location: FileLocation
) {
    companion object {
        fun bundled(name: String) = Asset(name, FileLocation.BUNDLE)
        fun downloaded(name: String) = Asset(name, FileLocation.DOWNLOAD)
        fun audio(name: String) = Asset(name, FileLocation.LOCAL)

        /**
         * Picks the location from the name only; e.g. midi/a.sf2 is LOCAL, content/lesson/a.json
         * is DOWNLOAD, and content/x/bundled/a.png is BUNDLE.
         */
        fun dynamic(name: String): Asset {
            val location = when {
                // Checked first, so copied names are LOCAL even when they start with content/.
                BundleDataInstaller.wasFileCopied(name) -> FileLocation.LOCAL
                name.startsWith("content/") && !name.contains("bundled/") -> FileLocation.DOWNLOAD
                else -> FileLocation.BUNDLE
            }

            return Asset(
                name = name,
                location = location
            )
        }
    }
}
