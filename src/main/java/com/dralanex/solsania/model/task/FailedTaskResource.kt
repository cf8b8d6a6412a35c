/*
 * Pairs a TaskResource and its full URL with the error that occurred.
 */
package com.dralanex.solsania.model.task

data class FailedTaskResource(
    val taskResource: TaskResource,
    val fullUrl: String,
    val error: Throwable,
)
