/*
 * Models the state of a loaded value: not started, loading, ready with a value, or failed with an
 * AppError.
 */
package com.dralanex.home.shared.shared.async

import com.dralanex.home.shared.ui.error.model.AppError

sealed interface AsyncData<out T> {
  data object Initial : AsyncData<Nothing>

  data object Loading : AsyncData<Nothing>

  data class Ready<T>(val value: T) : AsyncData<T>

  data class Error(val error: AppError) : AsyncData<Nothing>
}
