/*
 * Downloads a step's zip and a shared script, extracts the zips, reads the step, builds an
 * activity scheduler per activity, then downloads the schedulers' assets and prepares their images
 * before reporting through a completion callback. Callback-based loaders are wrapped with
 * suspendCoroutine so the steps run one after another inside a single coroutine. startWaiting and
 * stopWaiting share timeoutHandle and jobs: the first shows the loader and arms a timeout alert,
 * the second hides the loader, cancels the timer and cancels every job recorded so far.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.app.NavigationReason
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.errors.QuincyException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierWriter
import com.dralanex.solsania.service.media.preloader.MediaManagerType
import com.dralanex.solsania.service.navigator.Navigator
import com.dralanex.solsania.service.resource.loading.ResourceLoadingServiceInterface
import com.dralanex.solsania.service.resource.loading.StepResourcesLoadingResult
import com.dralanex.solsania.service.resource.unzip.UnzipServiceType
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.ActivitySchedulerFactoryType
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifierWriter
import com.dralanex.solsania.view.alerts.AlertType
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.extension.isZip

class QuincyAssetHandler(
    private val releaseTag: String?,
    private val mediaManager: MediaManagerType,
    private val unzipService: UnzipServiceType,
    private val dataProvider: DataProvider,
    private val quincyStepReader: QuincyStepReader,
    private val activitySchedulerFactory: ActivitySchedulerFactoryType,
    private val resourceLoadingService: ResourceLoadingServiceInterface,
    private val loadingNotifierWriter: LoadingNotifierWriter,
    private val alertService: AlertService,
    private val alertServiceNotifier: AlertServiceNotifierWriter,
    private val systemTiming: SystemTiming,
    private val navigator: Navigator,
    private val scope: CoroutineScope,
) : QuincyAssetProcessor {

    /**
     * Holds only the latest timer; a retry from the slow-connection alert calls startWaiting again
     * and overwrites it.
     */
    private var timeoutHandle: ExecutionHandle? = null
    /**
     * A copy-on-write list lets stopWaiting iterate while other coroutines append. Jobs are never
     * removed, so stopWaiting cancels every job ever added, finished ones included.
     */
    private var jobs: MutableList<Job> = CopyOnWriteArrayList()

    override fun download(stepId: String, completion: (Result<QuincyAssetProcessor.DownloadResult>) -> Unit) {
        startWaiting()

        // For releaseTag "v2" this becomes "releases/v2" passed through withTrailingSlash, so it
        // can be prefixed directly to a relative path.
        val tag = getReleaseTag()
        val resourceZipPath = QuincyPathResolver.getPath(
            "${stepId}.zip",
            "",
            QuincyPathResolver.PathType.ZIP,
        )
        val bridgePath = QuincyPathResolver.getPath(
            "util.js",
            "",
            QuincyPathResolver.PathType.SCHEDULER,
        )
        // The release tag is prefixed only to the first argument of each resource; the third
        // argument keeps the bare relative path.
        val task = TaskResources(
            "step",
            listOf(
                TaskResource(
                    tag + resourceZipPath,
                    null,
                    resourceZipPath,
                ),
                TaskResource(
                    tag + bridgePath,
                    null,
                    bridgePath,
                ),
            ),
        )

        // Work runs on Dispatchers.Default. The completion is posted through a separate
        // scope.launch that is not added to jobs, so the stopWaiting call just before it does not
        // cancel it.
        val job = scope.launch(Dispatchers.Default) {
            try {
                val result = downloadResources(listOf(task))

                // Zips are extracted before the step is read and before any step assets are
                // requested.
                unpack(result)
                val step = loadQuincyStep(stepId)
                val schedulers = parseActivitySchedulers(step.activities)
                downloadStepResources(schedulers)
                scope.launch {
                    stopWaiting()
                    completion(
                        kotlin.Result.success(
                            QuincyAssetProcessor.DownloadResult(
                                step,
                                schedulers,
                            ),
                        ),
                    )
                }
            } catch (e: Throwable) {
                // Any Throwable, including a failed-resources exception or an image-preparation
                // failure, is logged with the step id and handed to the completion as a failure.
                scope.launch {
                    SLog.e(
                        TAG,
                        QuincyException(
                            QuincyException.Identifier.RESOURCE_DOWNLOADING_FAILED,
                            stepId,
                            e,
                        ),
                    )
                    stopWaiting()
                    completion(kotlin.Result.failure(e))
                }
            }
        }
        jobs.add(job)
    }

    /**
     * A null or empty releaseTag drops the "releases/" prefix entirely.
     */
    private fun getReleaseTag() = (if (releaseTag.isNullOrEmpty()) "" else "releases/$releaseTag").withTrailingSlash()

    private fun loadQuincyStep(stepId: String): QuincyStep {
        try {
            val step = quincyStepReader.getStep(stepId)
            SLog.d(TAG, "step loaded: $stepId")
            return step
        } catch (e: Exception) {
            SLog.d(TAG, "Did fail to load quincy step: $stepId")
            throw e
        }
    }

    /**
     * Image names are deduplicated through a set, but assets are not. When there are no assets the
     * download call is skipped, and images are still prepared if any exist.
     */
    private suspend fun downloadStepResources(activitySchedulers: List<ActivityScheduler>) {
        val images = activitySchedulers
            .flatMap { it.imagesToPrepare }
            .toSet()
            .toList()

        val assets = activitySchedulers
            .flatMap { it.assetsToDownload }

        if (assets.isEmpty()) {
            if (images.isNotEmpty()) {
                prepareImages(images)
            }
            return
        }

        downloadResources(assets)
        prepareImages(images)
    }

    /**
     * Collection of the result stream is launched before the load is requested. take(1) means only
     * the first emitted result resumes the continuation: success if tasksFailed is empty,
     * otherwise an exception listing the failed tasks. The collector job is recorded so
     * stopWaiting can cancel it.
     */
    private suspend fun downloadResources(resources: List<TaskResources>): StepResourcesLoadingResult = suspendCoroutine { continuation ->
        val job = resourceLoadingService
            .getStepLoadingResultStream()
            .take(1)
            .onEach { result ->
                when (result.tasksFailed.isEmpty()) {
                    true -> {
                        continuation.resume(result)
                    }

                    false -> {
                        val exception = Exception("Following resources not loaded: ${result.tasksFailed}")
                        continuation.resumeWithException(exception)
                    }
                }
            }.launchIn(scope)
        jobs.add(job)

        resourceLoadingService.loadStepResources(resources)
    }

    /**
     * Each loaded resource is identified by destinationUrl, falling back to url. Only zip paths
     * are kept. Paths for which dataProvider returns no local URL are dropped by mapNotNull before
     * unzipping.
     */
    private fun unpack(result: StepResourcesLoadingResult) {
        val paths = result
            .taskLoaded
            .values
            .flatten()
            .map { it.destinationUrl ?: it.url }
            .filter { it.isZip() }

        val filePaths = paths.mapNotNull { dataProvider.getUrl(Asset.downloaded(it)) }

        for (filePath in filePaths) {
            unzipService.unzip(filePath)
        }
    }

    /**
     * resumeWith forwards the media manager's Result unchanged, so a failure surfaces as an
     * exception in downloadStepResources and reaches the catch in download.
     */
    private suspend fun prepareImages(images: List<String>): Unit = suspendCoroutine { continuation ->
        mediaManager.prepareImages(images) { result ->
            continuation.resumeWith(result)
        }
    }

    private fun startWaiting() {
        loadingNotifierWriter.show()

        // Offer retry or exit if loading takes longer than 15 seconds
        timeoutHandle = systemTiming.executor.executeIn(AppConfig.ContentConfig.slowConnectionTimeOut) {
            SLog.e(
                TAG,
                QuincyException(QuincyException.Identifier.LOADING_TIMEOUT),
            )
            // The actions are given in order: the first restarts waiting with a fresh loader and
            // timer, the second leaves the trainer.
            alertServiceNotifier.enqueueShow(
                AlertType.SLOW_INTERNET_CONNECTION,
                listOf(
                    { startWaiting() },
                    { navigator.exitTrainer(NavigationReason.SLOW_INTERNET_CONNECTION_EXIT) },
                ),
            )
        }
    }

    /**
     * Also cancels the stream collectors and the download coroutine. This runs inside a separately
     * launched coroutine, so it does not cancel the completion that follows it.
     */
    internal fun stopWaiting() {
        loadingNotifierWriter.hide()
        timeoutHandle?.let { systemTiming.executor.cancel(it) }
        alertService.hide(AlertType.SLOW_INTERNET_CONNECTION)

        jobs.forEach { it.cancel() }
    }

    /**
     * Builds one scheduler per activity, keeping the array order; an empty array yields an empty
     * list.
     */
    private fun parseActivitySchedulers(activities: Array<QuincyActivity>): ArrayList<ActivityScheduler> {
        val schedulers = ArrayList<ActivityScheduler>()

        for (activity in activities) {
            val scheduler = activitySchedulerFactory.createScheduler(activity)

            schedulers.add(scheduler)
        }

        return schedulers
    }
}
