/*
 * Holds three base URLs: content, downloadable assets and HLS video stream.
 */
package com.dralanex.solsania.service.environment

data class EnvironmentConfiguration(
    val baseUrlQuincyContent: String,
    val baseURLQuincyDownloadableAssets: String,
    val baseURLQuincyHLSVideoStream: String,
)
