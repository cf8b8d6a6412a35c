/*
 * Gives access to one set of base URLs for remote content.
 */
package com.dralanex.solsania.service.environment

interface Environment {
    val config: EnvironmentConfiguration
}
