/*
 * Fetches the text behind a URL and parses it into step-list entries for the suspended caller.
 */
package com.dralanex.solsania.data.service.step.list.network

import com.dralanex.solsania.data.service.step.list.StepListEntry
import com.dralanex.solsania.data.service.step.list.StepListParser
import com.dralanex.solsania.data.service.step.list.StepListProvider
import com.dralanex.solsania.extension.readContent
import java.net.URL
import kotlin.coroutines.suspendCoroutine

class NetworkStepListProvider : StepListProvider {

    /**
     * All of this runs on the caller's thread before resuming, so that thread blocks on the
     * network; runCatching turns any open, read or parse exception into a failure rethrown at the
     * call site.
     */
    override suspend fun getSteps(url: String): List<StepListEntry> = suspendCoroutine { continuation ->
        continuation.resumeWith(
            runCatching {
                val content = URL(url).openStream().use { stream ->
                    stream.readContent()
                }
                StepListParser.parse(content)
            }
        )
    }
}
