/*
 * Launches the trainer activity for one lesson step and passes the trainer's callbacks back to the
 * TrainerViewModel. At construction the bridge starts an audio setup tracker and registers a
 * Dralanex1Interface of callbacks on the shared Dralanex1InterfaceWrapper. navigateToStep then
 * clears logs, builds a per-run recording folder and a Configuration from the repositories, and
 * starts DralanexActivity. The trainer reports tracking, progress and navigation events through
 * those callbacks, which go to the view model and its trainerTracker. The navigation callback ends
 * the session: it stops the tracker and cancels the scope, so flows launched in that scope no
 * longer run.
 */
package com.dralanex.home.util

import android.content.Context
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.domain.useCase.IsLoopImprovementsEnabledUseCase
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.services.tracking.trainer.TrainerTracker
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.viewmodel.trainer.TrainerViewModel
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.ContentConfig
import com.dralanex.solsania.app.Lesson
import com.dralanex.solsania.app.RecordingConfiguration
import com.dralanex.solsania.app.Dralanex1Interface
import com.dralanex.solsania.app.Dralanex1InterfaceWrapper
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.extension.findActivity
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.service.activity.progress.ActivityProgressModel
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.util.logger.LogRecorder
import com.dralanex.solsania.util.logger.SLog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Creating a bridge starts audio tracking at once, and the trainer's navigation callback (its exit)
 * stops it. Each navigateToStep call then launches one trainer activity with a freshly built
 * configuration.
 */
@Suppress("LongParameterList", "DEPRECATION")
internal class TrainerBridge(
    private val context: Context,
    private val trainerViewModel: TrainerViewModel,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val logRecorder: LogRecorder = LogRecorder,
) : KoinComponent {
    /**
     * Koin's inject resolves each dependency lazily, on first access, which happens inside
     * navigateToStep.
     */
    private val appConfigRepository by inject<AppConfigRepository>()
    private val trainerConfigRepository by inject<TrainerConfigRepository>()
    private val isLoopImprovementsEnabled by inject<IsLoopImprovementsEnabledUseCase>()
    private val smpDeviceStatusServiceProvider by inject<SMPDeviceStatusServiceProvider>()
    private val smartButtonService by inject<SMPSmartButtonService>()
    /**
     * The tracker gets the bridge's own scope, the same scope that the navigation callback
     * cancels.
     */
    private val audioSetupTracker = AudioSetupTracker(scope)

    /**
     * Both steps assign the shared Dralanex1InterfaceWrapper, so creating another bridge replaces
     * this one's tracker and callbacks. The tracker starts here, at construction, not when a step
     * opens.
     */
    init {
        configureAudioSetupTracker()
        configureDralanex1Interface()
    }

    /**
     * Needs a context that findActivity can resolve. If there is no external files directory, it
     * returns before starting anything and before notifying the view model.
     */
    fun navigateToStep(targetView: TargetView.Trainer) {
        val lessonStep = targetView.lessonStep
        val quincyPath = targetView.lessonStep.quincyPath
        val activity = context.findActivity()
        // Logs are deleted on every call and before the directory check, so they are cleared even
        // when the launch then stops early.
        @Suppress("DEPRECATION")
        logRecorder.deleteLogs(activity)

        // getExternalFilesDir can return null, for example when shared storage is unavailable, and
        // then the whole launch is skipped.
        val stepDirectory = getStepDirectory(quincyPath) ?: return
        // No experiment names data recording, so only the always-record toggle switches it on.
        val shouldRecordData = trainerConfigRepository.getShouldTrainerRecordData(
            allowDataRecordingExperiment = false,
            courseId = lessonStep.courseId,
        )
        // Audio and event recording always share one flag, so both are on or both are off.
        val recordingConfiguration = RecordingConfiguration(
            audioRecording = shouldRecordData,
            eventRecording = shouldRecordData,
        )
        // eddieSongId is null for steps without songInfo.
        val contentConfig = ContentConfig(
            quincyReleaseTag = trainerConfigRepository.quincyReleaseTag,
            eddieSongId = targetView.lessonStep.songInfo?.id,
        )

        // isSmp is read once and drives both the brand in the configuration and the SMP services
        // placed on the wrapper.
        val isSmp = appConfigRepository.productFlavor.value == AppConfigRepository.ProductFlavor.SMP
        // The experiments map gets NO_LICENSED_AUDIO_KEY set from lessonStep.muteAudio. Map.plus
        // lets this entry replace a same-named key from trainerExperiments.
        val loopImprovementsEnabled = isLoopImprovementsEnabled()
        // The copy sets the brand, run-mode fields and the server setting (dralanex.server.url, else
        // none) on the configuration the factory returned.
        val configuration = Configuration.Factory.create(
            context = context,
            environment = when (appConfigRepository.environment.value) {
                // Every environment other than DEVELOPMENT, including any value added later, maps
                // to PRODUCTION.
                AppConfigRepository.Environment.DEVELOPMENT -> EnvironmentType.DEVELOPMENT
                else -> EnvironmentType.PRODUCTION
            },
            dataRecordingRootFolder = stepDirectory,
            recordingConfiguration = recordingConfiguration,
            isDebug = appConfigRepository.isDebug.value,
            processingType = if(trainerConfigRepository.inputTypeIsMidi)
                MirgaProcessingType.MIDI
            else
                MirgaProcessingType.AUDIO,
            generateMidiSound = trainerConfigRepository.generateMidiSound,
            mixpanelExperiments = appConfigRepository.experiments.value.trainerExperiments + mapOf(
                NO_LICENSED_AUDIO_KEY to lessonStep.muteAudio
            ),
            contentConfig = contentConfig,
            lesson = Lesson(
                lessonStep.courseId.toString(),
                lessonStep.lessonId.toString(),
                quincyPath,
                lessonStep.name,
                lessonStep.stepType.toLessonStepType()
            ),
            isStressModeEnabled = appConfigRepository.isStressTestEnabled.value,
        ).copy(
            brand = if (isSmp) BrandVariant.SMP else BrandVariant.DRALANEX,
            loopImprovementsEnabled = loopImprovementsEnabled,
            quincyHostOverride = System.getProperty("dralanex.server.url"),
        )

        // These are set before startActivity so the trainer can read them when it starts. Non-SMP
        // flavors leave these wrapper fields as they were.
        if (isSmp) {
            Dralanex1InterfaceWrapper.smpService = smpDeviceStatusServiceProvider.nativeService
            Dralanex1InterfaceWrapper.smartButtonPort = SmartButtonPortImpl(smartButtonService)
        }

        // quincyPath does double duty, as the lesson step id and as part of the recording folder.
        val dralanexActivityConfig = DralanexActivityConfig(
            lessonStepId = quincyPath,
            configuration = configuration,
        )

        activity.startActivity(DralanexActivity.newIntent(context, dralanexActivityConfig))
        // This runs right after startActivity returns. Android starts the activity asynchronously,
        // so it may not be visible yet.
        trainerViewModel.onViewAppeared()
    }

    /**
     * Builds the path from the external files root, then "recordings", then quincyPath, then a
     * random UUID, using withTrailingSlash at each join. The UUID changes on each call, so two
     * launches of the same step never share a folder.
     */
    private fun getStepDirectory(quincyPath: String): String? {
        return context
            .getExternalFilesDir("")
            ?.path
            ?.withTrailingSlash()
            ?.let { "${it}recordings".withTrailingSlash() }
            ?.plus(quincyPath.withTrailingSlash().plus(UUID.randomUUID()))
    }

    private fun configureDralanex1Interface() {
        // The lambdas keep this bridge reachable through the wrapper until another bridge replaces
        // the interface.
        val trainerBridge = this

        Dralanex1InterfaceWrapper.dralanex1Interface =
            Dralanex1Interface(
                trackingCallback = { trackingResult ->
                    SLog.d(TAG, "Did receive tracking result $trackingResult")
                    trainerBridge.trainerViewModel.trainerTracker.trackEvent(trackingResult)
                },
                uiTrackingCallback = { trackingResult ->
                    SLog.d(TAG, "Did receive ui tracking result $trackingResult")
                    trainerBridge.trainerViewModel.trainerTracker.trackUiEvent(trackingResult)
                },
                activityProgressCallback = { trackingResult ->
                    SLog.d(TAG, "Did receive activity progress result $trackingResult")
                    when (trackingResult["eventType"] as? String) {
                        // An eventType that is missing, not a String, or not listed below falls
                        // through the when and is ignored.
                        ActivityProgressModel.EventType.ACTIVITY_STARTED.value ->
                            trainerBridge.trainerViewModel.setStepStarted(trackingResult)
                        ActivityProgressModel.EventType.ACTIVITY_COMPLETED.value ->
                            trainerBridge.trainerViewModel.setStepFinished(trackingResult)
                        ActivityProgressModel.EventType.VIDEO_STEP_COMPLETED.value ->
                            trainerBridge.trainerViewModel.setVideoStepFinished(trackingResult)
                        ActivityProgressModel.EventType.TASK_STARTED.value ->
                            trainerBridge.trainerViewModel.trainerTracker.trackTaskStarted(
                                trackingResult
                            )
                        ActivityProgressModel.EventType.TASK_COMPLETED.value ->
                            trainerBridge.trainerViewModel.trainerTracker.trackTaskCompleted(
                                trackingResult
                            )
                        ActivityProgressModel.EventType.TASK_LOOPED.value ->
                            trainerBridge.trainerViewModel.trainerTracker.trackTaskLooped(
                                trackingResult
                            )
                    }
                },
                navigationCallback = { navigationEvent ->
                    SLog.d(TAG, "Did receive activity progress result")
                    trainerBridge.trainerViewModel.trainerTracker.trackNavigationEvent(navigationEvent.name)
                    // The trainer has finished: leave the Trainer target (EXIT_BUTTON gives exitButton).
                    val reason = TrainerTracker.NavigationReason.entries.firstOrNull {
                        // Strips underscores and compares case-insensitively. A name with no
                        // matching entry gives null, which becomes exitWithError.
                        it.name.equals(navigationEvent.name.replace("_", ""), ignoreCase = true)
                    }
                    trainerBridge.trainerViewModel.onExit(reason ?: TrainerTracker.NavigationReason.exitWithError)
                    // Leaving the Trainer target ends this bridge, so its tracker and collectors stop
                    // here, once.
                    if (trainerBridge.scope.isActive) {
                        // The tracker is stopped before the scope is cancelled. Later navigation
                        // events still reach onExit but skip this block.
                        trainerBridge.audioSetupTracker.stop(trainerBridge.context)
                        trainerBridge.scope.cancel()
                    }
                },
                trainerRunningCallback = { isMidiSmpAvailable ->
                    SLog.d(TAG, "Did receive trainer running result: $isMidiSmpAvailable")
                }
            )
    }

    /**
     * Both device streams are collected only for logging. Their collectors live in scope and end
     * when the navigation callback cancels it.
     */
    private fun configureAudioSetupTracker() {
        // start runs before the streams are collected and before the tracker is published.
        audioSetupTracker.start(context)
        audioSetupTracker
            .getInputDeviceStream()
            .onEach { inputDevice ->
                SLog.d(TAG, "Did change input route to: $inputDevice")
            }
            .launchIn(scope)
        audioSetupTracker
            .getOutputDeviceStream()
            .onEach { outputDevice ->
                SLog.d(TAG, "Did change output route to: $outputDevice")
            }
            .launchIn(scope)
        // The trainer reads the tracker from the wrapper, so it receives one that is already
        // started. A newer bridge replaces it.
        Dralanex1InterfaceWrapper.audioSetupTracker = audioSetupTracker
    }

    companion object {
        /**
         * Used as the log tag by every SLog call here.
         */
        val TAG: String = TrainerBridge::class.java.simpleName
        /**
         * This key carries lessonStep.muteAudio into the trainer's experiments map. navigateToStep
         * still reads it, which the class-level DEPRECATION suppression allows.
         */
        @Deprecated("this is a backdoor, do not use")
        const val NO_LICENSED_AUDIO_KEY = "noLicensedAudio"
    }
}
