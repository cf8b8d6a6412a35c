/*
 * Turns a parsed multiline activity model into download resources, image paths and the play item.
 * Every asset path is resolved through QuincyPathResolver against the activity's base directory.
 * The score source is resolved as an image, and the start voice-over is resolved as a voice-over
 * only when it has a src.
 */
package com.dralanex.solsania.service.scheduler.activity.multiline

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.model.playlist.item.VoiceOverPlayItem
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel

class MultilineScoreYAMLActivityParser {
    /**
     * Returns a single TaskResources under the id "multilineScore". Its list holds the voice-over
     * first, if present, then the score image, so it has one or two entries, none with a fallback
     * URL.
     */
    fun getAllDownloadResources(
        activity: YAMLModel.MultiLineActivityModel,
        baseDir: String
    ): ArrayList<TaskResources> {
        return arrayListOf(
            TaskResources(
                taskId = "multilineScore",
                resources = ArrayList<TaskResource>().apply {
                    activity.startVoiceOver?.src?.let { voiceOver ->
                        add(
                            TaskResource(
                                url = QuincyPathResolver.getPath(
                                    asset = voiceOver,
                                    baseDir = baseDir,
                                    type = QuincyPathResolver.PathType.VOICE_OVER
                                ),
                                fallbackURL = null
                            )
                        )
                    }

                    add(
                        TaskResource(
                            url = QuincyPathResolver.getPath(
                                asset = activity.score.src,
                                baseDir = baseDir,
                                type = QuincyPathResolver.PathType.IMAGE
                            ),
                            fallbackURL = null
                        )
                    )
                }
            )
        )
    }

    /**
     * Only the score image needs preparing, so the list always has exactly one path.
     */
    fun getImagesToPrepare(activity: YAMLModel.MultiLineActivityModel, baseDir: String): List<String> {
        return mutableListOf(
            QuincyPathResolver.getPath(
                asset = activity.score.src,
                baseDir = baseDir,
                type = QuincyPathResolver.PathType.IMAGE
            )
        )
    }

    /**
     * The score path becomes the item's resourceName. voiceOverPlayItem is null whenever the model
     * has no voice-over src, which is what makes the scheduler's voice-over step a no-op.
     */
    fun getMultilineScorePlayItem(
        activity: YAMLModel.MultiLineActivityModel,
        baseDir: String
    ): MultilineScorePlayItem {
        return MultilineScorePlayItem(
            resourceName = QuincyPathResolver.getPath(
                asset = activity.score.src,
                baseDir = baseDir,
                type = QuincyPathResolver.PathType.IMAGE
            ),
            voiceOverPlayItem = voiceOver(activity, baseDir)
        )
    }

    private fun voiceOver(
        activity: YAMLModel.MultiLineActivityModel,
        baseDir: String
    ): VoiceOverPlayItem? {
        val voiceOver = activity.startVoiceOver
        // Returns null when either startVoiceOver or its src is missing. A voice-over with a src
        // but no length gets the configured default pre-task time as its length.
        return if (voiceOver?.src == null) null else VoiceOverPlayItem(
            QuincyPathResolver.getPath(
                asset = voiceOver.src,
                baseDir = baseDir,
                type = QuincyPathResolver.PathType.VOICE_OVER
            ),
            voiceOver.length ?: AppConfig.SchedulingConfig.voiceOverDefaultPreTaskTime
        )
    }
}
