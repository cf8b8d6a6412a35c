/*
 * The two error display modes, DEV and PROD, exposed by DisplayModeService.
 */
package com.dralanex.home.shared.services

enum class ErrorDisplayMode {
    DEV,
    PROD;
}
