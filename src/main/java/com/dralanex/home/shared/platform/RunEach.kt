package com.dralanex.home.shared.platform

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow

/**
 * Keeps one job running per key of the latest emitted set: keys that disappear
 * have their job cancelled, new keys get [run] launched for them.
 */
suspend fun <K> Flow<Set<K>>.runEach(run: suspend (K) -> Unit) = supervisorScope {
    // Finished jobs stay mapped, so a key's run starts again only after the key leaves a later set
    // and returns.
    val jobs = mutableMapOf<K, Job>()
    collect { keys ->
        (jobs.keys - keys).forEach { jobs.remove(it)?.cancel() }
        (keys - jobs.keys).forEach { key ->
            jobs[key] = launch {
                yield()
                run(key)
            }
        }
    }
}
