/*
 * Shows each ERROR entry from a log stream as a long toast, but only while the app config reports
 * debug and DebugBanners is not suppressed. Collection starts in the constructor on the given
 * scope and lasts until the flow ends or that scope is cancelled.
 */
package com.dralanex.home.view.snackbar

import android.content.Context
import android.widget.Toast

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.solsania.util.logger.LogEntry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BannerLog(
    logStream: Flow<LogEntry>,
    context: Context,
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : KoinComponent {
    private val appConfigRepository: AppConfigRepository by inject()

    init {
        logStream
            .onEach {
                // Both flags are read per entry, so toggling them later affects the following
                // entries.
                if (appConfigRepository.isDebug.value &&
                    !DebugBanners.suppressed &&
                    it.severity == LogEntry.Severity.ERROR
                ) {
                    // Falls back to "Error" when the entry has no throwable or its message is
                    // null.
                    val message = it.error?.localizedMessage ?: "Error"
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }.launchIn(scope)
    }
}
