/*
 * Declares an OAuth failure that reports its category as an OAuthFailureKind.
 */
package com.dralanex.home.shared.services

interface OAuthFailure {
    val kind: OAuthFailureKind
}
