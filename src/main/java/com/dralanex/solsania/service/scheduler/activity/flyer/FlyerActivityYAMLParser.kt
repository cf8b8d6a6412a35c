/*
 * Builds scheduler tasks and download lists from a parsed activity YAML model.
 * getAllDownloadResources and getAllFlyerItemsForPreparation walk every segment in sorted key
 * order, while createTaskFromQuincy builds one Task for the segment named by a FlyerTaskContext,
 * combining flyer timing, audio cues, metronomes, expectations, hand video and voice over. Every
 * resource path goes through QuincyPathResolver with a PathType chosen by resource kind. The
 * instance is stateful: playedStartVoiceOver is updated on each task creation, so reusing one
 * parser changes the result of later calls. Expectation files are read through dataProvider and
 * dataLoader while the task is built, so they must already be available as downloaded assets.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer

import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.data.service.DataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.isMidiUrl
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime
import com.dralanex.solsania.model.playlist.item.AudioPlayItem
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ExpectationsPlayItem
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.MIDIOutPlayItem
import com.dralanex.solsania.model.playlist.item.SignatureConfig
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.model.playlist.item.VoiceOverPlayItem
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.scheduler.QuincyConstants
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskContext

/**
 * Parser that creates tasks from Quincy activity YAML.
 */
class FlyerActivityYAMLParser(
    private val dataProvider: DataProvider,
    private val dataLoader: DataLoader,
    private val contentL10n: ContentL10n,
) {

    // last voice over src played per segment, so a repeated segment skips it
    private val playedStartVoiceOver = mutableMapOf<String, String>()

    /**
     * Reads YAML and extracts all resources to be downloaded, per segment.
     * Uses Quincy path resolver to build the resource paths.
     */
    fun getAllDownloadResources(
        activity: YAMLModel.ActivityModel,
        baseDir: String,
    ): ArrayList<TaskResources> {
        // Sorting the keys gives a stable segment order in the result, independent of the map's
        // own iteration order.
        val segments = activity.segments
        val segmentIds = segments.toSortedMap().keys

        val result = ArrayList<TaskResources>()

        segmentIds.forEach { segmentId ->
            val segment = segments[segmentId]!!
            val resources = mutableListOf<TaskResource>()

            // Each optional source adds one resource only when both the block and its src are
            // present, in this order: hand video, backing track, listen cue, play cue, voice over,
            // flyer image, then the scheduler script.
            segment.handvideo?.src?.let { videoSrc ->
                val videoPath = QuincyPathResolver.getPath(videoSrc, baseDir, QuincyPathResolver.PathType.VIDEO)
                resources.add(TaskResource(url = videoPath, fallbackURL = null))
            }

            segment.backingTrack?.src?.let { backingTrackSrc ->
                val audioPath = QuincyPathResolver.getPath(backingTrackSrc, baseDir, QuincyPathResolver.PathType.AUDIO)
                resources.add(TaskResource(url = audioPath, fallbackURL = null))
            }

            segment.listenAudioCue?.src?.let { listenAudioCueSrc ->
                val audioPath = QuincyPathResolver.getPath(listenAudioCueSrc, baseDir, QuincyPathResolver.PathType.AUDIO)
                resources.add(TaskResource(url = audioPath, fallbackURL = null))
            }

            segment.playAudioCue?.src?.let { playAudioCueSrc ->
                val audioPath = QuincyPathResolver.getPath(playAudioCueSrc, baseDir, QuincyPathResolver.PathType.AUDIO)
                resources.add(TaskResource(url = audioPath, fallbackURL = null))
            }

            segment.startVoiceOver?.src?.let { voiceOverSrc ->
                val voicePath = QuincyPathResolver.getPath(voiceOverSrc, baseDir, QuincyPathResolver.PathType.VOICE_OVER)
                resources.add(TaskResource(url = voicePath, fallbackURL = null))
            }

            segment.flyer.src?.let { imageSrc ->
                val imagePath = QuincyPathResolver.getPath(imageSrc, baseDir, QuincyPathResolver.PathType.IMAGE)
                resources.add(TaskResource(url = imagePath, fallbackURL = null))
            }

            // This path depends only on the activity template and an empty base directory, so the
            // same scheduler script entry is appended to every segment's list.
            val schedulerPath = QuincyPathResolver.getPath("${activity.template}.js", "", QuincyPathResolver.PathType.SCHEDULER)
            resources.add(TaskResource(url = schedulerPath, fallbackURL = null))

            // One TaskResources per segment, keyed by the segment id.
            result.add(TaskResources(taskId = segmentId, resources = resources))
        }

        return result
    }

    /**
     * dummy is required, orientation and bpm does not affect image URL
     */
    fun getAllFlyerItemsForPreparation(
        activity: YAMLModel.ActivityModel,
        dummyContext: FlyerTaskContext,
    ): List<String> {
        val segments = activity.segments
        val timeSignature = timeSignature(activity.config)
        val segmentIds = segments.toSortedMap().keys

        return segmentIds.map { segmentId ->
            val segment = segments[segmentId]!!
            // Only imageName is used, and it depends only on the segment's flyer src and the
            // context's baseDir, so the dummy context must still carry the right baseDir.
            val flyerItem = flyerItem(segment, dummyContext, timeSignature, 0.0)
            flyerItem.imageName
        }
    }

    fun getLicenseTrackingInfo(context: FlyerTaskContext): Pair<Boolean?, Int?> {
        val licenseTracking = context.getSegment().licenseTracking

        if (licenseTracking == null) {
            // No licenseTracking block gives (null, null); otherwise its fields are returned as
            // they are.
            return Pair(null, null)
        }

        return Pair(licenseTracking.active, licenseTracking.songId)
    }

    /**
     * Converts task context and its YAML segment to a task
     */
    fun createTaskFromQuincy(context: FlyerTaskContext): Task {
        val segmentName = context.getMandatorySegmentId()
        val segment = context.getSegment()
        val timeSignature = timeSignature(context.activity.getModel().config)
        val bpm = context.tempo
        // taskTempo is the bpm scaled by the signature's ticks, so bpm 90 with ticks 4 gives 360.
        val taskTicksPerClick = timeSignature.ticks
        val taskTempo = bpm * taskTicksPerClick.toDouble()

        // The voice over must be resolved before the flyer because its length shifts the flyer's
        // start; the call also records the src as played, so a second task for the same segment
        // and src gets no voice over.
        val voiceOver = voiceOver(segmentName, segment, context.baseDir)

        val flyerPlayItem = flyerItem(
            segment, context, timeSignature,
            // extra lead time while the voice over is played
            additionalTime = if (voiceOver != null) (taskTempo / 60.0) * voiceOver.preTaskLength else 0.0
        )

        // The task ends where the last active phase ends: the play phase when playing, otherwise
        // the listen phase; both starts already include the voice over shift.
        val taskLength = if (flyerPlayItem.hasPlay)
            flyerPlayItem.startPlay + flyerPlayItem.duration
        else
            flyerPlayItem.startListen + flyerPlayItem.duration

        // A tempo of zero or below becomes null, which the MIDI items receive as no tempo.
        val tempoOrNull = if (context.tempo > 0) context.tempo else null

        val listenCueAudioPlayItem = segment.listenAudioCue?.let { cue ->
            if (context.listen) {
                // bpmFactor scales the tempo for this cue only, defaulting to 1.0, so tempo 90
                // with factor 0.5 gives 45.0; the listen cue is built only when listening and is
                // the one audio item with mutable set to false.
                val adjustedTempo = tempoOrNull?.times(cue.bpmFactor ?: 1.0)
                audioPlayItem(cue, context, adjustedTempo, false)
            } else {
                null
            }
        }

        val mode: MIRTaskMode
        var backingTrackAudioItem: AudioPlayItem? = null
        var evaluationTrackAudioItem: AudioPlayItem? = null
        var countInMetronome: CountInMetronomePlayItem? = null

        // Off-time tasks get no count-in, no play cue audio and no backing track; only in-time
        // tasks build them.
        if (context.offTime) {
            mode = MIRTaskMode.OFF_TIME
        } else {
            mode = MIRTaskMode.IN_TIME

            // A count-in is built only when the play cue exists and defines countIn.
            countInMetronome = segment.playAudioCue?.let { countInMetronomeItem(segment) }

            backingTrackAudioItem = segment.playAudioCue?.let { cue ->
                val adjustedTempo = tempoOrNull?.times(cue.bpmFactor ?: 1.0)
                audioPlayItem(cue, context, adjustedTempo, true)
            }

            // The backing track uses the unscaled tempo, with no bpmFactor.
            evaluationTrackAudioItem = segment.backingTrack?.let {
                audioPlayItem(it, context, tempoOrNull, true)
            }
        }

        // ticksPerClick falls back from the segment timing to the play cue's count-in, then to the
        // YAML default constant.
        val defaultTicksPerClick = segment.playAudioCue?.countIn?.ticksPerClick ?: QuincyConstants.YAML.Default.ticksPerClick

        val infiniteMetronome = InfiniteMetronomePlayItem(
            ticksPerClick = segment.timing.ticksPerClick ?: defaultTicksPerClick,
        )

        return Task(
            id = segmentName,
            type = mode,
            tempo = taskTempo,
            tempoFactor = context.tempoFactor,
            duration = taskLength,
            listenAudioCue = listenCueAudioPlayItem,
            playAudioCue = backingTrackAudioItem,
            backingTrack = evaluationTrackAudioItem,
            flyerItem = flyerPlayItem,
            countInMetronomeItem = countInMetronome,
            infiniteMetronomePlayItem = infiniteMetronome,
            expectationsItem = expectationsItem(
                segment, context.baseDir, timeSignature
            ),
            handVideoItem = handVideoItem(
                segment, context, timeSignature, taskTempo,
                maxDuration = flyerPlayItem.duration,
            ),
            startVoiceOver = voiceOver,
            taskRepetition = taskRepetitionItem(context),
            timeSignature = timeSignature
        )
    }

    private fun taskRepetitionItem(context: FlyerTaskContext): TaskRepetitionPlayItem? {
        val lowerRightCornerText = context.lowerRightCornerText
        // Any non-null text, even an empty one, yields a repetition item.
        if (lowerRightCornerText != null) {
            return TaskRepetitionPlayItem(
                text = lowerRightCornerText
            )
        }

        return null
    }

    private fun flyerItem(
        segment: YAMLModel.Segment,
        context: FlyerTaskContext,
        timeSignature: StructuredMusicalTime,
        additionalTime: Double
    ): FlyerPlayItem {
        val flyer = segment.flyer
        val timing = FlyerTiming(segment.timing, timeSignature)
        // With listening on, preListen 4, length 16, prePlay 2 and additionalTime 12, startListen
        // is 16 and startPlay is 22 before the shift and 34 after; without listening, startListen
        // is 0 and startPlay is prePlay plus the shift.
        val startListen = if (context.listen) timing.preListen + additionalTime else 0.0
        val startPlay =
            if (context.listen) timing.preListen + timing.length + timing.prePlay else timing.prePlay
        val src = flyer.src
        val imgSrc = QuincyPathResolver.getPath(src, context.baseDir, QuincyPathResolver.PathType.IMAGE)

        // Freezing is configured only when both bounds are set; a single bound is ignored.
        val signatureConfig = if (flyer.freezeFrom != null && flyer.freezeUntil != null) {
            SignatureConfig(
                freezeFrom = flyer.freezeFrom,
                freezeUntil = flyer.freezeUntil
            )
        } else null

        // tickDeltaX spreads the per-beat horizontal step over the signature's ticks, so
        // beatDeltaX 120 with ticks 4 gives 30.0.
        return FlyerPlayItem(
            imageName = imgSrc,
            startX = flyer.startX,
            tickDeltaX = flyer.beatDeltaX / timeSignature.ticks.toDouble(),
            hasListen = context.listen,
            startListen = startListen,
            hasPlay = context.play,
            startPlay = startPlay + additionalTime,
            duration = timing.length,
            signatureConfig = signatureConfig
        )
    }

    private fun voiceOver(
        segmentId: String,
        segment: YAMLModel.Segment,
        baseDirectory: String
    ): VoiceOverPlayItem? {
        // No voice over block or no src gives null before anything is recorded; a missing length
        // falls back to the configured default pre-task time.
        val voiceOver = segment.startVoiceOver ?: return null
        val src = voiceOver.src ?: return null
        val preRollLength = voiceOver.length ?: AppConfig.SchedulingConfig.voiceOverDefaultPreTaskTime // default

        // This check also records the src, so it must stay after the null checks and run once per
        // task creation.
        if (voiceOverAlreadyBeenPlayed(segmentId, src)) {
            return null // this voice over was already played for this segment
        }

        val voiceOverPath = QuincyPathResolver.getPath(src, baseDirectory, QuincyPathResolver.PathType.VOICE_OVER)

        return VoiceOverPlayItem(
            resourceName = voiceOverPath,
            preTaskLength = preRollLength
        )
    }

    /**
     * The configured signature is prefixed with "0:" before parsing into a StructuredMusicalTime.
     */
    private fun timeSignature(fromConfig: YAMLModel.Config): StructuredMusicalTime =
        StructuredMusicalTime("0:" + fromConfig.signature)

    private fun countInMetronomeItem(segment: YAMLModel.Segment): CountInMetronomePlayItem? {
        // Returns null unless the segment has a play cue with a countIn block; the click sounds
        // use fixed file names, while sequence and ticksPerClick come from the YAML.
        return segment.playAudioCue?.let { playAudioCue ->
            playAudioCue.countIn?.let { countInDefinition ->

                CountInMetronomePlayItem(
                    resources = mutableMapOf(
                        CountInMetronomePlayItem.MetronomeType.HIGH to "click_high.wav",
                        CountInMetronomePlayItem.MetronomeType.LOW to "castanets.wav"
                    ),
                    sequence = countInDefinition.sequence,
                    ticksPerClick = countInDefinition.ticksPerClick.toDouble(),
                )
            }
        }
    }

    private fun expectationsItem(
        segment: YAMLModel.Segment,
        baseDirectory: String,
        timeSignature: StructuredMusicalTime
    ): ExpectationsPlayItem? {
        val removeOctave: Boolean
        val expectAbsolutePath: String

        // Segments without an expectation get no expectations item, and no file is read.
        val expectation = segment.expectation ?: return null

        expectAbsolutePath = QuincyPathResolver.getPath(expectation.src, baseDirectory, QuincyPathResolver.PathType.EXPECTATION)
        removeOctave = expectation.ignoreOctave ?: false

        // loads expectations
        val assetPath = expectAbsolutePath

        // The resolved path is looked up as a downloaded asset; if the provider has no URL for it,
        // task creation fails with RESOURCE_NOT_FOUND carrying the path.
        val assetUrl = dataProvider.getUrl(Asset.downloaded(name = assetPath))
            ?: throw SchedulerException(SchedulerException.Identifier.RESOURCE_NOT_FOUND, assetPath)
        val rawText = dataLoader.loadFile(assetUrl)

        // parses expectations
        return ExpectationsPlayItem.parse(
            content = rawText,
            ignoreOctave = removeOctave,
            timeSignature = timeSignature
        )
    }

    private fun handVideoItem(
        segment: YAMLModel.Segment,
        context: FlyerTaskContext,
        timeSignature: StructuredMusicalTime,
        taskTempo: Double,
        maxDuration: Double,
    ): HandVideoPlayItem? {
        // Hand video is skipped when the context disables it or the segment has no handvideo
        // block.
        if (context.handVideo.not()) {
            return null
        }

        val handVideo = segment.handvideo ?: return null

        // Caption keys are converted with toInt, which throws NumberFormatException on non-numeric
        // keys; captions with no localization become empty strings.
        val captions = handVideo.captions?.mapKeys { (key, _) -> key.toInt() }?.mapValues { (_, value) ->
            contentL10n.localize(value) ?: ""
        } ?: emptyMap()

        val octaveRange = segment.handvideo?.octaveRange ?: AppConfig.HandVideo.defaultOctavesCount

        // A YAML hand video tempo is scaled by ticks just like taskTempo, otherwise taskTempo is
        // used; overlays default to true, offset to the YAML default, and maxDuration is the flyer
        // duration.
        return HandVideoPlayItem(
            resourceName = QuincyPathResolver.getPath(handVideo.src, context.baseDir, QuincyPathResolver.PathType.VIDEO),
            showOverlays = handVideo.overlays ?: true,
            offset = handVideo.offset ?: QuincyConstants.YAML.Default.offset,
            tempo = handVideo.tempo?.times(timeSignature.ticks) ?: taskTempo,
            maxDuration = maxDuration,
            handVideoStayOnFirstFrame = context.handVideoStayOnFirstFrame,
            captions = captions,
            octaveRange = octaveRange
        )
    }

    private fun audioPlayItem(
        segment: YAMLModel.AudioCue,
        context: FlyerTaskContext,
        tempo: Double?,
        mutable: Boolean
    ): AudioPlayItem? {
        // A cue without src gives null; a MIDI URL yields a MIDIOutPlayItem that takes the tempo,
        // and any other URL yields an AudioTrackPlayItem, which drops the tempo.
        val src = segment.src ?: return null
        val srcUrl = QuincyPathResolver.getPath(src, context.baseDir, QuincyPathResolver.PathType.AUDIO)
        return if (isMidiUrl(srcUrl)) MIDIOutPlayItem(
            resourceName = srcUrl,
            mutable = mutable,
            tempo = tempo,
        ) else AudioTrackPlayItem(
            resourceName = srcUrl,
            mutable = mutable,
        )
    }

    private fun audioPlayItem(
        track: YAMLModel.BackingTrack,
        context: FlyerTaskContext,
        tempo: Double?,
        mutable: Boolean
    ): AudioPlayItem? {
        // Same selection as the audio cue overload, applied to a backing track: null without src,
        // MIDI output with tempo, or a plain audio track.
        val src = track.src ?: return null
        val srcUrl = QuincyPathResolver.getPath(src, context.baseDir, QuincyPathResolver.PathType.AUDIO)
        return if (isMidiUrl(srcUrl)) MIDIOutPlayItem(
            resourceName = srcUrl,
            mutable = mutable,
            tempo = tempo,
        ) else AudioTrackPlayItem(
            resourceName = srcUrl,
            mutable = mutable,
        )
    }

    private fun voiceOverAlreadyBeenPlayed(segmentId: String, voiceOver: String): Boolean {
        // Returns true only when the stored src for this segment equals the given one; otherwise
        // it stores the new src and returns false, so a changed voice over plays once and then is
        // skipped again.
        if (playedStartVoiceOver[segmentId] == voiceOver) {
            return true
        }

        playedStartVoiceOver[segmentId] = voiceOver
        return false
    }
}
