/*
 * Starts a resource load for a list of tasks and exposes the flow that carries each load's result.
 */
package com.dralanex.solsania.service.resource.loading

import com.dralanex.solsania.model.task.TaskResources
import kotlinx.coroutines.flow.Flow

interface ResourceLoadingServiceInterface {
    fun getStepLoadingResultStream(): Flow<StepResourcesLoadingResult>

    fun loadStepResources(taskResources: List<TaskResources>)
}
