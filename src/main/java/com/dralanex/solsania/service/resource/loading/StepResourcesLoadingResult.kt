/*
 * Holds a step's resource-loading outcome: loaded and failed task resources, each mapped by string
 * key, plus the requested task resources.
 */
package com.dralanex.solsania.service.resource.loading

import com.dralanex.solsania.model.task.FailedTaskResource
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources

data class StepResourcesLoadingResult(
    val taskLoaded: Map<String, List<TaskResource>>,
    val tasksFailed: Map<String, List<FailedTaskResource>>,
    val taskRequested: List<TaskResources>
)
