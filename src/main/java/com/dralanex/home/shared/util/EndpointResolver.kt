/*
 * Maps an app environment and a sandbox flag to a content server base URL, and maps an environment
 * alone to a learner-journey base URL. Both functions are pure `when` expressions over every
 * Environment value, returning constants from the nested URL holders. If a new environment value
 * is added, compilation fails until both functions handle it. No state is kept, so calls can come
 * in any order.
 */
package com.dralanex.home.shared.util

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository

/**
 * Resolves base URLs for different API endpoints based on environment and sandbox mode.
 *
 * The endpoint hierarchy is:
 * 1. Environment (PRODUCTION, STAGING, DEVELOPMENT) - determines which servers to use
 * 2. Sandbox mode (optional) - overlays sandbox endpoints onto the environment
 *
 * When sandbox is enabled, it replaces the specific endpoints for the current environment
 * with their sandbox counterparts.
 */
object EndpointResolver {

    /**
     * Get base URL for content endpoints.
     *
     * Resolution logic:
     * - Without sandbox: Maps environment to its content server
     * - With sandbox: Maps environment to the sandbox version of that server
     *
     * @param environment The current environment (PRODUCTION, STAGING, DEVELOPMENT)
     * @param sandbox Whether sandbox mode is enabled
     * @return The appropriate base URL for content endpoints
     */
    fun getBaseUrl(
        environment: AppConfigRepository.Environment,
        sandbox: Boolean
    ): String = when (environment) {
        // Each branch chooses only between the Sandbox and Content constant of the same name. For
        // example, PRODUCTION with sandbox true yields the sandbox production URL.
        AppConfigRepository.Environment.PRODUCTION -> {
            if (sandbox) BaseUrl.Sandbox.PRODUCTION_SERVER_BASE_URL
            else BaseUrl.Content.PRODUCTION_SERVER_BASE_URL
        }
        AppConfigRepository.Environment.STAGING -> {
            if (sandbox) BaseUrl.Sandbox.STAGING_SERVER_BASE_URL
            else BaseUrl.Content.STAGING_SERVER_BASE_URL
        }
        AppConfigRepository.Environment.DEVELOPMENT -> {
            if (sandbox) BaseUrl.Sandbox.DEV_SERVER_BASE_URL
            else BaseUrl.Content.DEV_SERVER_BASE_URL
        }
    }

    /**
     * Content service base URLs.
     */
    object BaseUrl {
        /**
         * These are the non-sandbox servers, one per environment. Their names match the Sandbox
         * constants, so each environment swaps only to its own counterpart.
         */
        object Content {
            const val PRODUCTION_SERVER_BASE_URL =
                "https://lesson-content.cdn.example"

            const val STAGING_SERVER_BASE_URL =
                "https://lesson-content.staging.cdn.example"

            const val DEV_SERVER_BASE_URL =
                "https://content-test.example/api/test"
        }

        /**
         * Sandbox endpoints, used when sandbox mode is enabled.
         */
        object Sandbox {
            /**
             * When sandbox is on, this object is used in place of Content for the same
             * environment.
             */
            const val PRODUCTION_SERVER_BASE_URL =
                "https://lesson-content-dev.cdn.example"

            const val STAGING_SERVER_BASE_URL =
                "https://lesson-content-dev.staging.cdn.example"

            const val DEV_SERVER_BASE_URL =
                "https://content-test-dev.example/api/test"
        }
    }
    /**
     * Only two journey servers are defined, and there is no staging entry here.
     */
    object LearnerJourneyBaseUrl {
        const val PRODUCTION_SERVER_BASE_URL =
            "https://journey-api.example"

        const val DEVELOPMENT_SERVER_BASE_URL =
            "https://journey-api-dev.example"

    }

    // Only DEVELOPMENT uses the development journey server; all other environments use production.
    fun getLearnerJourneyBaseUrl(environment: AppConfigRepository.Environment): String = when (environment) {
        AppConfigRepository.Environment.PRODUCTION -> {
            LearnerJourneyBaseUrl.PRODUCTION_SERVER_BASE_URL
        }
        // STAGING shares the production journey server. The sandbox flag never affects journey
        // URLs, since this function does not take it.
        AppConfigRepository.Environment.STAGING -> {
            LearnerJourneyBaseUrl.PRODUCTION_SERVER_BASE_URL
        }
        AppConfigRepository.Environment.DEVELOPMENT -> {
            LearnerJourneyBaseUrl.DEVELOPMENT_SERVER_BASE_URL
        }
    }
}
