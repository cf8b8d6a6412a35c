/*
 * Declares an asynchronous download by step id whose callback gets a failure or the step with its
 * activity schedulers.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.models.QuincyStep

interface QuincyAssetProcessor {

    data class DownloadResult(val step: QuincyStep, val activitySchedulers: List<ActivityScheduler>)

    fun download(stepId: String, completion: (Result<DownloadResult>) -> Unit)

}
