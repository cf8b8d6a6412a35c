/*
 * Models app errors as a closed set of kinds, each with an optional cause; initial() gives an
 * Unknown error that has no cause.
 */
package com.dralanex.home.shared.ui.error.model

sealed interface AppError {
    val cause: Throwable?

    data class Unknown(override val cause: Throwable?) : AppError
    data class Authorization(override val cause: Throwable?) : AppError
    data class ContentFetching(override val cause: Throwable?) : AppError

    companion object {
        fun initial(): Unknown = Unknown(cause = null)
    }
}
