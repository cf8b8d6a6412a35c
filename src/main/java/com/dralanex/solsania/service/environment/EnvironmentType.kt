/*
 * Deployment targets from which the environment service picks its base URLs.
 */
package com.dralanex.solsania.service.environment

enum class EnvironmentType {
    DEVELOPMENT,
    STAGING,
    PRODUCTION,
}
