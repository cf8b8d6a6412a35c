/*
 * Contract for turning a flyer task context into a fully configured task.
 */
package com.dralanex.solsania.service.task

import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskContext

interface TaskConfiguratorType {

    fun configureTask(flyerTaskContext: FlyerTaskContext): Task
}
