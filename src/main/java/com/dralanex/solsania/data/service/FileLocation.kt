package com.dralanex.solsania.data.service

/**
 * Represents the possible storage locations for a file asset.
 *
 * Each enum value indicates where the asset is located on the device.
 */
enum class FileLocation {

    /**
     * Asset is stored in the app's bundled assets.
     */
    BUNDLE,

    /**
     * Asset has been downloaded to the device.
     */
    DOWNLOAD,

    /**
     * Asset has been copied to the app's local file storage.
     */
    LOCAL
}
