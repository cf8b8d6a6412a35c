/*
 * Shared contract for view states carrying a loading flag and an optional error.
 */
package com.dralanex.home.shared.ui.viewmodel

import com.dralanex.home.shared.ui.error.model.AppError

interface LoadableViewState {
    val isLoading: Boolean
    val error: AppError?
}
