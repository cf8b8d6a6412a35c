/*
 * Loads a step's activity index from the data provider as YAML, stamps each activity with the
 * step's directory, and caches the resulting step by id. Each id is parsed at most once per reader
 * instance. An empty index raises ILLEGAL_CONTENT, and read or parse errors propagate. A failed
 * load caches nothing, so the next call tries again.
 */
package com.dralanex.solsania.service.scheduler

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import java.io.IOException

class QuincyYAMLCachedStepReader(private val quincyDataProvider: QuincyDataProvider) : QuincyStepReader {
    /**
     * Keyed by the step id, which loadStep also uses as the directory.
     */
    private val stepCache = HashMap<String, QuincyStep>()

    @Throws(IOException::class)
    override fun getStep(stepId: String): QuincyStep {
        if (stepCache.containsKey(stepId)) {
            return stepCache[stepId]!!
        }

        val step = loadStep(stepId)

        stepCache[stepId] = step
        return step
    }

    @Throws(IOException::class)
    private fun loadStep(directory: String): QuincyStep {
        val indexJSON = quincyDataProvider.getActivities(
            name = "index",
            directory = directory,
        )

        // YAMLFactory makes Jackson parse the index text as YAML into an array of activities.
        val mapper = ObjectMapper(YAMLFactory())
        val activities = mapper.readValue(indexJSON, Array<QuincyActivity>::class.java)

        // Throwing here keeps an empty step out of the cache and out of the scheduler.
        if (activities.isEmpty()) {
            throw SchedulerException(
                identifier = SchedulerException.Identifier.ILLEGAL_CONTENT,
                resourceId = "index",
                resourceValue = directory,
                details = "index must contain an array of activities",
            )
        }

        for (activity in activities) {
            activity.directory = directory
        }

        return QuincyStep(directory, activities)
    }
}
