/*
 * Exception that wraps failures from DI listener callbacks, with an optional cause.
 */
package com.dralanex.home.shared.di

class HomeDIListenerException(
    message: String,
    cause: Throwable? = null
) : Exception(
    message,
    cause
)
