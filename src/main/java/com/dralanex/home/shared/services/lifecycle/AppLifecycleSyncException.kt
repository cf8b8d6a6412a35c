/*
 * Wraps a failed lifecycle sync, keeping the original exception as its cause.
 */
package com.dralanex.home.shared.services.lifecycle

class AppLifecycleSyncException(message: String, cause: Throwable) : Exception(message, cause)
