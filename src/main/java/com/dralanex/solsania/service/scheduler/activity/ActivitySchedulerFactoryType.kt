/*
 * Lets callers obtain a scheduler for an activity without depending on the concrete factory or its
 * many dependencies.
 */
package com.dralanex.solsania.service.scheduler.activity

import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import java.io.IOException

interface ActivitySchedulerFactoryType {
    @Throws(IOException::class)
    fun createScheduler(activity: QuincyActivity): ActivityScheduler
}
