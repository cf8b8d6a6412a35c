/*
 * Contract for a scheduler that prepares and runs one activity, exposing its type, what to
 * download and prepare, and license tracking data.
 */
package com.dralanex.solsania.service.scheduler.activity

import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import kotlin.Result

interface ActivityScheduler {
    val type: QuincyActivity.ActivityType
    var assetsToDownload: List<TaskResources>
    var imagesToPrepare: List<String>
    var licenseTrackingInfo: YAMLModel.LicenseTracking?
    var isDraggingEnabled: Boolean

    /**
     * Returns nothing directly; success or failure is delivered through the completion callback.
     */
    fun launch(completion: (Result<Unit>) -> Unit)
}
