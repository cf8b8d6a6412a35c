/*
 * Downloads the resources of a list of tasks through a ResourceLoader, one task after another and,
 * within a task, one resource at a time, then emits one StepResourcesLoadingResult on a shared
 * flow. loadStepResources resets all state and calls loadTaskAt(0), and each task's completion
 * moves on to the next index until the list runs out. Successes and failures are kept in maps
 * keyed by task id. A generation counter makes callbacks from an earlier call stop once a newer
 * call has started.
 */
package com.dralanex.solsania.service.resource.loading

import android.content.Context
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.ResourceLoadingException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.hopkins.service.networking.ResourceLoader
import com.dralanex.solsania.hopkins.service.networking.ResourceLoaderFactory
import com.dralanex.solsania.hopkins.service.networking.ResourceRequest
import com.dralanex.solsania.model.task.FailedTaskResource
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.util.logger.SLog
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * All launches go through the injected scope, and backgroundContext hosts only the per-task
 * download coroutine.
 */
class ResourceLoadingService(
    resourceLoaderFactory: ResourceLoaderFactory,
    environment: Environment,
    context: Context,
    internal val scope: CoroutineScope,
    // By default, the background context is single threaded.
    private val backgroundContext: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
) : ResourceLoadingServiceInterface {

    /**
     * Tasks of the current call in request order, which loadTaskAt indexes into.
     */
    private val tasksToLoad = mutableListOf<TaskResources>()
    /**
     * Seeded with an empty list per task id, so the result lists tasks whose resources all failed
     * or that had none.
     */
    private val tasksLoaded = mutableMapOf<String, MutableList<TaskResource>>()
    /**
     * Holds entries only for tasks with at least one failure.
     */
    private val tasksFailed = mutableMapOf<String, MutableList<FailedTaskResource>>()
    /**
     * Has no replay, so a result emitted while nothing collects is not delivered later.
     */
    private val stepLoadedFlow = MutableSharedFlow<StepResourcesLoadingResult>()
    private val readyTasks = mutableMapOf<String, Boolean>()

    /**
     * Bumped on each loadStepResources call; for example, a call made while generation 1 loads
     * sets it to 2, and the pending generation-1 callbacks then return without recording or
     * advancing.
     */
    @Volatile
    private var loadGeneration = 0

    internal val resourceLoader: ResourceLoader =
        resourceLoaderFactory.create(
            baseUrl = environment.config.baseURLQuincyDownloadableAssets,
            downloadDirectory = AppConfig.ContentConfig.downloadDirectory(context),
        )

    override fun loadStepResources(taskResources: List<TaskResources>) {
        loadGeneration++
        clear()

        // An empty request still emits a result, with empty maps and an empty list.
        if (taskResources.isEmpty()) {
            resourceLoadingFinished()
            return
        }

        tasksToLoad.addAll(taskResources)

        tasksLoaded.putAll(taskResources.map { Pair(it.taskId, mutableListOf()) })

        // Returns before any download finishes, because loading continues in coroutines.
        loadTaskAt(0)
    }

    override fun getStepLoadingResultStream(): Flow<StepResourcesLoadingResult> = stepLoadedFlow.asSharedFlow()

    private fun loadTaskAt(index: Int) {
        SLog.d(TAG, "resource loading: loadNextTask at index: $index")
        // Captured before anything is launched, so this pass's completions can be told apart from
        // a later call's.
        val generation = loadGeneration

        // Reached after the last task completes: with three tasks, completion at index 2 calls
        // loadTaskAt(3).
        if (index >= tasksToLoad.size) {
            resourceLoadingFinished()
            return
        }

        val taskToLoad: TaskResources = tasksToLoad[index]

        // Once the task has been loaded, mark it as ready and jump to the next task loading.
        val handleTaskLoadingCompleted: () -> Unit = {
            if (generation == loadGeneration) {
                // mark the current task as ready
                readyTasks[taskToLoad.taskId] = true

                // load next task
                loadTaskAt(index + 1)
            }
        }

        // A task without resources completes synchronously, so consecutive empty tasks are walked
        // through recursively on the calling thread.
        if (taskToLoad.resources.isEmpty()) {
            SLog.d(TAG, "resource loading: skipping as there are no resources to load")
            handleTaskLoadingCompleted()
            return
        }

        scope.launch(backgroundContext) {
            SLog.d(TAG, "resource loading: loadNextTask -> ${taskToLoad.taskId}")

            // Each resource runs in a child coroutine that is joined before the next one starts,
            // so a task's resources load strictly in order.
            taskToLoad.resources.forEach { taskResource ->
                launch {
                    val request = ResourceRequest(
                        mainResource = taskResource.url,
                        mainResourceDownloadPath = taskResource.destinationUrl ?: taskResource.url,
                        fallbackResource = taskResource.fallbackURL,
                        fallbackResourceDownloadPath = taskResource.fallbackURL,
                    )

                    SLog.d(TAG, "resource loading: requested -> $taskResource")

                    val networkErrorMaxTries = AppConfig.ContentConfig.failRetires

                    try {
                        resourceLoader.load(request, networkErrorMaxTries)
                        SLog.d(TAG, "resource loading: responded -> $taskResource")
                        // Results that arrive after a newer call has cleared the state are dropped
                        // instead of landing in the new call's maps.
                        if (generation != loadGeneration) return@launch

                        addDownloadedTaskResource(taskResource, taskToLoad.taskId)

                        // True once every resource is either loaded or failed: with A, B and C, B
                        // succeeding after A still waits for C.
                        if (isLoadingCompleteFor(taskToLoad.taskId)) {
                            // After a success, completion runs in a new coroutine on the scope's
                            // own context.
                            scope.launch { handleTaskLoadingCompleted() }
                        } else {
                            // skip, not all the tasks has been loaded
                        }
                    } catch (throwable: Throwable) {
                        // The failure is logged and recorded, not rethrown, so the remaining
                        // resources and tasks still load.
                        SLog.e(TAG, ResourceLoadingException(taskResource.url, throwable))
                        if (generation != loadGeneration) return@launch

                        addFailedTaskResource(
                            taskResource,
                            taskResource.url,
                            throwable,
                            taskToLoad.taskId,
                        )

                        if (isLoadingCompleteFor(taskToLoad.taskId)) {
                            // On this path completion runs directly inside the background
                            // coroutine.
                            handleTaskLoadingCompleted()
                        } else {
                            // skip, not all the tasks has been loaded
                        }
                    }
                }.join()
            }
        }
    }

    /**
     * Emitted results are unaffected because resourceLoadingFinished hands out copies.
     */
    private fun clear() {
        tasksToLoad.clear()
        tasksLoaded.clear()
        tasksFailed.clear()
        readyTasks.clear()
    }

    internal fun addDownloadedTaskResource(
        taskResource: TaskResource,
        taskId: String,
    ) {
        tasksLoaded[taskId].let {
            if (it == null) {
                tasksLoaded[taskId] = mutableListOf(taskResource)
            } else {
                it.add(taskResource)
            }
        }
    }

    internal fun addFailedTaskResource(
        taskResource: TaskResource,
        url: String,
        error: Throwable,
        taskId: String,
    ) {
        // The first failure for a task creates its list, and later failures append to it.
        tasksFailed[taskId].let {
            if (it == null) {
                tasksFailed[taskId] = mutableListOf(FailedTaskResource(taskResource, url, error))
            } else {
                it.add(FailedTaskResource(taskResource, url, error))
            }
        }
    }

    private fun resourceLoadingFinished() {
        SLog.d(TAG, "resource loading: finished")

        // Copies are taken before the launch, so a clear() from a following call cannot empty the
        // emitted lists.
        val loadedSnapshot = tasksLoaded.mapValues { it.value.toMutableList() }.toMutableMap()
        val failedSnapshot = tasksFailed.mapValues { it.value.toMutableList() }.toMutableMap()
        val requestedSnapshot = tasksToLoad.toMutableList()

        scope.launch {
            stepLoadedFlow.emit(
                StepResourcesLoadingResult(
                    taskLoaded = loadedSnapshot,
                    tasksFailed = failedSnapshot,
                    taskRequested = requestedSnapshot,
                ),
            )
        }
    }

    /**
     * Check if the resources for a task with [taskId] has finished loading
     */
    internal fun isLoadingCompleteFor(taskId: String): Boolean {
        // Uses the first task with this id, and an unknown id yields false.
        val resourcesToLoad = tasksToLoad.firstOrNull { it.taskId == taskId }?.resources
            ?: return false

        val loadedResources = tasksLoaded[taskId].orEmpty()
        val failedResources = tasksFailed[taskId].orEmpty().map { it.taskResource }
        // Membership uses equals, so an equal recorded resource counts as done.
        return resourcesToLoad.all { it in loadedResources || it in failedResources }
    }
}
