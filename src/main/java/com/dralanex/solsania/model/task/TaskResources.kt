/*
 * Groups the list of resources that belongs to one task ID.
 */
package com.dralanex.solsania.model.task

data class TaskResources(
    val taskId: String,
    val resources: List<TaskResource>
)
