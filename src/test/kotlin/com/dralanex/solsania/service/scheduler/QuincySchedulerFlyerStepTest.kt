/*
 * Plays one flyer step through QuincyScheduler.prepare and then launch, with the step's activity
 * YAML, scheduler script and util script served from strings by a fake data provider. The executor
 * and the musical time source run every callback at once, so both tasks of the step are scheduled,
 * finished and chained inside the single launch call. What the step produced is read from three
 * recorders: a task scheduler that keeps each task, a CallLog behind the step state writer and a
 * progress service that collects its events. The second test swaps in a script that returns no
 * task and expects launch to report a failure through its callback.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.Lesson
import com.dralanex.solsania.app.LessonStepType
import com.dralanex.solsania.app.MIDIConfiguration
import com.dralanex.solsania.app.RecordingConfiguration
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.CallLog
import com.dralanex.solsania.service.activity.progress.Dralanex1ActivityProgressService
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.service.relaxed
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.task.TaskScheduler
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.task.TaskConfigurator
import com.dralanex.solsania.service.task.TaskFeedbackConfigService
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A one-activity flyer step goes through QuincyScheduler.prepare/launch; its scheduler script and util script
 * run in the JavaScript context (the Rhino stand-in for LiquidCore), choose the segments, fill the tasks through
 * the context bridges (localize) and chain the second task from onFinished.
 */
@RunWith(RobolectricTestRunner::class)
class QuincySchedulerFlyerStepTest {

    /**
     * "template" names the script function that builds the tasks. In 4:4 with 4 ticks per beat a
     * bar is 16 ticks, so "2:0:0" is 32 ticks and the "1:0:0" lead-in is 16.
     */
    private val activityYaml = """
        template: twoSegments
        config:
          signature: "4:4"
          tempo1: 60
        segments:
          s1:
            flyer: { src: "flyer1.svg", startX: 100, beatDeltaX: 20 }
            timing: { length: "2:0:0", prePlay: "1:0:0" }
          s2:
            flyer: { src: "flyer2.svg", startX: 50, beatDeltaX: 10 }
            timing: { length: "1:0:0" }
    """.trimIndent()

    /**
     * Forwards the task number and the task count to the context's localize bridge under the
     * "task_count" key.
     */
    private val utilJs = """
        function countText(context, n, total) { return context.localize("task_count", [n, total]); }
    """.trimIndent()

    /**
     * Sorts the segment ids to s1, s2. Task i sets tempo1 × (i + 1), that is 60 and then 120 bpm.
     * Its onFinished gives a nextTask only while a segment is left, and the function returns the
     * first task.
     */
    private val schedulerJs = """
        function twoSegments(model) {
          var ids = Object.keys(model.segments).sort();
          function taskFor(i) {
            return function(context) {
              console.log("scheduling " + ids[i]);
              context.segmentId = ids[i];
              context.tempo = model.config.tempo1 * (i + 1);
              context.lowerRightCornerText = countText(context, i + 1, ids.length);
              context.onFinished = function() {
                var result = { titles: { title: "done " + ids[i] } };
                if (i + 1 < ids.length) result.nextTask = taskFor(i + 1);
                return result;
              };
            };
          }
          return taskFor(0);
        }
    """.trimIndent()

    /**
     * Only the "flyer1" activity and the "util" and "twoSegments" scripts exist; any other name
     * throws FileNotFoundException.
     */
    private val dataProvider = object : QuincyDataProvider {
        override fun getActivities(name: String, directory: String) =
            if (name == "flyer1") activityYaml.byteInputStream() else throw FileNotFoundException(name)

        override fun getScheduler(name: String) = when (name) {
            "util" -> utilJs.byteInputStream()
            "twoSegments" -> schedulerJs.byteInputStream()
            else -> throw FileNotFoundException(name)
        }
    }

    /** Runs everything at once: the step is played through without waiting for musical time. */
    private val immediateExecutor = object : Executor {
        // Runs the callback at once, whatever the position, and returns a handle that reports
        // itself as not valid.
        override fun executeIn(position: Double, runnable: (ExecutionHandle) -> Unit): ExecutionHandle {
            val handle = object : ExecutionHandle { override val isValid = false }
            runnable(handle)
            return handle
        }
        override fun cancel(handle: ExecutionHandle) {}
    }
    private val timing = object : SystemTiming {
        override val executor = immediateExecutor
        override fun now() = 10.0
    }
    private val musicalTimeSource = object : MusicalTimeSource {
        override val systemTiming = timing
        override val positionAndTempo = MIRLinearMusicalTime(10.0, 0.0, 60.0)
        override val positionAndTempoStream = emptyFlow<MIRLinearMusicalTime>()
        // Runs the callback at once and returns an id made from the position.
        override fun executeAt(position: Double, runnable: () -> Unit) = "at $position".also { runnable() }
        override fun executeAt(position: Double, offset: Double, runnable: () -> Unit) = "at $position".also { runnable() }
        override fun cancel(id: String) {}
        override fun reset() {}
    }

    /**
     * Recording is switched off in this configuration.
     */
    private val configuration = Configuration(
        rootBundleUrl = "/tmp/bundle",
        mirgaConfig = MirgaConfig(false, "model.onnx", "filterbank.npy", MirgaProcessingType.AUDIO, 48000, 192, 4, 1f, "/tmp", ""),
        midiConfig = MIDIConfiguration("soundfont.sf2", 192, 48000),
        environment = EnvironmentType.DEVELOPMENT,
        quincyHostOverride = null,
        dataRecordingRootFolder = "/tmp/rec",
        recordingConfiguration = RecordingConfiguration(audioRecording = false, eventRecording = false),
        generateMidiSound = false,
        debugMode = false,
        inputSimulation = false,
        lesson = Lesson("course", "lesson", "step1", "Lesson", LessonStepType.entries.first()),
    )

    @Test
    fun preparesAndLaunchesAFlyerStepWhoseScriptChainsTwoTasks() {
        // An unconfined scope makes prepare, launch and the progress service run on the test
        // thread, so the asserts see their results at once.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val appState = TaskAppStateService()
        val l10n = object : ContentL10n {
            // Only "task_count" has a phrase. The script's numbers arrive as doubles, so %.0f
            // prints 1 and 2 as "1 of 2".
            override fun localize(phrasePath: String) = if (phrasePath == "task_count") "%.0f of %.0f" else null
        }
        val parser = FlyerActivityYAMLParser(relaxed(), relaxed(), l10n)
        val scheduled = mutableListOf<Task>()
        // Records each task and reports it as scheduled straight away, at 100 times the number of
        // tasks recorded so far.
        val taskScheduler = object : TaskScheduler {
            override fun schedule(task: Task, whenScheduled: (scheduledMusicalTime: Double) -> Unit) {
                scheduled += task
                whenScheduled(100.0 * scheduled.size)
            }
        }
        val progressEvents = mutableListOf<Map<String, Any?>>()
        // The first argument receives each progress event, which is kept for the asserts below.
        val progress = Dralanex1ActivityProgressService({ progressEvents += it }, emptyFlow(), emptyFlow(), emptyFlow(), appState, scope)
        // Calls made through relaxed(stepStates) are recorded by name with their arguments.
        val stepStates = CallLog()
        // The directory prefixes each flyer image path: "steps/step1" + "/img/" + "flyer1.svg".
        val activity = QuincyActivity("flyer1", QuincyActivity.ActivityType.flyer).apply { directory = "steps/step1" }
        val flyerScheduler = FlyerActivityScheduler(
            activity = activity,
            configuration = configuration,
            quincyDataProvider = dataProvider,
            activityParser = parser,
            musicalTimeSource = musicalTimeSource,
            taskScheduler = taskScheduler,
            stepStateWriter = relaxed(stepStates),
            activityProgressWriter = progress,
            taskAppStateService = appState,
            mirgaHealthChecker = relaxed(),
            performanceStream = emptyFlow(),
            performanceDataStream = emptyFlow(),
            performanceQuery = relaxed(),
            contentL10n = l10n,
            feedbackStore = relaxed(),
            taskConfigurator = TaskConfigurator(
                configuration, relaxed(), TaskFeedbackConfigService(appState, configuration, scope), relaxed(),
                appState, relaxed(), parser, scope,
            ),
            playedBackMusicTracker = relaxed(),
            adaptivePracticeLoop = relaxed(),
            practiceLoopTracking = relaxed(),
            restartStream = emptyFlow(),
            scope = scope,
        )
        val step = QuincyStep("step1", arrayOf(activity))
        // The download completes synchronously, handing back the step with its one activity
        // scheduler.
        val assets = object : QuincyAssetProcessor {
            override fun download(stepId: String, completion: (Result<QuincyAssetProcessor.DownloadResult>) -> Unit) =
                completion(Result.success(QuincyAssetProcessor.DownloadResult(step, listOf(flyerScheduler))))
        }
        val quincy: QuincySchedulerType = QuincyScheduler(assets, relaxed(), relaxed(), relaxed(), relaxed(), scope)

        var prepared: Result<QuincyStep>? = null
        quincy.prepare("step1") { prepared = it }
        // The prepared result is the very step that the download returned.
        assertEquals(step, prepared?.getOrNull())
        // Both segments' flyer images were collected for preparation when the activity was read.
        assertEquals(listOf("steps/step1/img/flyer1.svg", "steps/step1/img/flyer2.svg"), flyerScheduler.imagesToPrepare)

        // The callback receives only navigation or failure, so throwing here fails the test if
        // launch reports anything.
        quincy.launch("step1") { throw AssertionError("no navigation expected, got $it") }

        // The script chose s1, then (from onFinished's nextTask) s2, each with its own tempo.
        assertEquals(listOf("s1", "s2"), scheduled.map { it.id })
        // Tempo is in ticks per minute: 60 bpm x 4 ticks per beat for s1, 120 x 4 for s2.
        assertEquals(listOf(240.0, 480.0), scheduled.map { it.tempo })
        // The activity's tasks are scheduled in IN_TIME mode.
        assertEquals(MIRTaskMode.IN_TIME, scheduled[0].type)
        // s1 plays after a one-bar lead-in (16 ticks) for two bars (32 ticks).
        assertEquals(16.0, scheduled[0].flyerItem.startPlay, 0.0)
        // Duration covers the lead-in and the segment: 16 + 32 = 48 ticks.
        assertEquals(48.0, scheduled[0].duration, 0.0)
        assertEquals(100.0, scheduled[0].flyerItem.startX, 0.0)
        // beatDeltaX 20 spread over 4 ticks per beat gives 5 per tick.
        assertEquals(5.0, scheduled[0].flyerItem.tickDeltaX, 0.0)
        // localize() filled "%.0f of %.0f" from the script's arguments.
        assertEquals(listOf("1 of 2", "2 of 2"), scheduled.map { it.taskRepetition?.text })

        // Each of the two tasks published TASK_STARTED exactly once.
        assertEquals(listOf(listOf(StepState.TASK_STARTED), listOf(StepState.TASK_STARTED)), stepStates.named("publishStepState"))
        // Only the last task has no nextTask: its summary closes the activity.
        val summaries = stepStates.named("publishSummaryFeedback").map { it[0] as SummaryFeedback }
        // The first summary carries the title that s1's onFinished returned.
        assertEquals(mapOf("title" to "done s1"), summaries[0].titles)
        assertTrue(summaries.last().isActivityFinished)
        assertEquals(mapOf("title" to "done s2"), summaries.last().titles)

        // Each task's completion is reported, and after the last one the activity's completion.
        assertEquals(listOf("taskCompleted", "taskCompleted", "activityCompleted"), progressEvents.map { it["eventType"] })
        // Completion events name the segment each task played.
        assertEquals(listOf("s1", "s2"), progressEvents.filter { it["eventType"] == "taskCompleted" }.map { it["segmentId"] })
    }

    @Test
    fun aSchedulerScriptThatReturnsNoTaskFailsTheLaunchInsteadOfCrashing() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val appState = TaskAppStateService()
        // Delegates everything to the original provider except the twoSegments script, which
        // returns undefined.
        val noTask = object : QuincyDataProvider by dataProvider {
            override fun getScheduler(name: String) =
                if (name == "twoSegments") "function twoSegments(model) {}".byteInputStream() else dataProvider.getScheduler(name)
        }
        val activity = QuincyActivity("flyer1", QuincyActivity.ActivityType.flyer).apply { directory = "steps/step1" }
        // Takes its arguments in the same order as the named call in the test above.
        val flyerScheduler = FlyerActivityScheduler(
            activity, configuration, noTask, FlyerActivityYAMLParser(relaxed(), relaxed(), relaxed()), musicalTimeSource,
            relaxed(), relaxed(), relaxed(), appState, relaxed(), emptyFlow(), emptyFlow(), relaxed(), relaxed(), relaxed(),
            relaxed(), relaxed(), relaxed(), relaxed(), emptyFlow(), scope,
        )
        val assets = object : QuincyAssetProcessor {
            override fun download(stepId: String, completion: (Result<QuincyAssetProcessor.DownloadResult>) -> Unit) =
                completion(Result.success(QuincyAssetProcessor.DownloadResult(QuincyStep("step1", arrayOf(activity)), listOf(flyerScheduler))))
        }
        val quincy = QuincyScheduler(assets, relaxed(), relaxed(), relaxed(), relaxed(), scope)
        // Prepare must run first so that launch finds the step's scheduler.
        quincy.prepare("step1") {}

        var launched: Result<*>? = null
        quincy.launch("step1") { launched = it }
        // A script without a task turns into a failed Result passed to the callback.
        assertTrue(launched!!.isFailure)
    }
}
