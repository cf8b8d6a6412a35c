/*
 * Picks the base URLs once, at construction. A non-null override host wins; otherwise the
 * environment type selects a fixed set, which never changes after the object is built.
 */
package com.dralanex.solsania.service.environment

class EnvironmentService(
    config: EnvironmentType,
    overrideHost: String?,
) : Environment {
    override val config: EnvironmentConfiguration =
        if (overrideHost != null) {
            EnvironmentConfiguration(
                baseUrlQuincyContent = "https://content-dev.example",
                baseURLQuincyDownloadableAssets = overrideHost,
                baseURLQuincyHLSVideoStream = "https://api-test.example",
            )
        } else {
            // The when covers every enum value, so adding a type forces a new branch here.
            when (config) {
                EnvironmentType.DEVELOPMENT ->
                    EnvironmentConfiguration(
                        baseUrlQuincyContent = "https://web-test.example",
                        baseURLQuincyDownloadableAssets = "https://web-test.example",
                        baseURLQuincyHLSVideoStream = "https://api-test.example",
                    )

                EnvironmentType.STAGING ->
                    EnvironmentConfiguration(
                        baseUrlQuincyContent = "https://content-stage.example",
                        baseURLQuincyDownloadableAssets = "https://content-stage.example",
                        baseURLQuincyHLSVideoStream = "https://api.example",
                    )

                EnvironmentType.PRODUCTION ->
                    EnvironmentConfiguration(
                        baseUrlQuincyContent = "https://content.example",
                        baseURLQuincyDownloadableAssets = "https://web.example",
                        baseURLQuincyHLSVideoStream = "https://api.example",
                    )
            }
        }
}
