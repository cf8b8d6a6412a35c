/*
 * Helpers that read the value or error out of an AsyncData, and that turn a suspending read into
 * Ready or Error.
 */
package com.dralanex.home.shared.shared.async

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.appErrorFromThrowable
import java.util.concurrent.CancellationException

val <T> AsyncData<T>.valueOrNull: T?
  get() = (this as? AsyncData.Ready<T>)?.value

val AsyncData<*>.errorOrNull: AppError?
  get() = (this as? AsyncData.Error)?.error

suspend fun <T> asyncData(read: suspend () -> T): AsyncData<T> = try {
  AsyncData.Ready(read())
} catch (error: CancellationException) {
  throw error
} catch (error: Exception) {
  Log.e(error)
  AsyncData.Error(appErrorFromThrowable(error))
}
