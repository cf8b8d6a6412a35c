/*
 * Turns one activity into a video source and its download task. A name that isHttp is treated as a
 * stream: no download is produced, and the play path is rebuilt as one flat key under the HLS base
 * URL. Any other name is resolved to an asset path by QuincyPathResolver and offered for download.
 * Both public methods go through parseVideoPath, so the downloaded path and the played path always
 * agree.
 */
package com.dralanex.solsania.service.scheduler.activity.video

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.isHttp
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.service.scheduler.models.QuincyActivity

class VideoActivityParser(
    private val activity: QuincyActivity,
    private val environment: Environment,
) {

    fun getAllDownloadResources(): ArrayList<TaskResources> {
        // Streamed videos need nothing on disk, so the download list is empty.
        if (activity.name.isHttp()) return arrayListOf()

        val path = parseVideoPath(activity)
        val resources = arrayListOf(
            TaskResource(
                url = path,
                fallbackURL = null
            )
        )
        val taskResources = TaskResources(
            taskId = uniqueTaskId(activity.name),
            resources = resources
        )
        return arrayListOf(taskResources)
    }

    fun getFullscreenVideoPlayItem(): FullscreenVideoPlayItem {
        val videoPath = parseVideoPath(activity)
        return FullscreenVideoPlayItem(videoPath, activity.name.isHttp())
    }

    private fun parseVideoPath(activity: QuincyActivity): String {
        return if (activity.name.isHttp()) {
            val videoUrl = activity.name

            // Directory segments, followed by the video type and the preferred language
            val folderPath = activity.directory
                .split('/')
                .toMutableList().apply {
                    removeAt(0) // drop the first segment

                    // remove trailing slash
                    if (last().isEmpty()) {
                        removeAt(lastIndex)
                    }

                    add(QuincyPathResolver.PathType.VIDEO.value)
                    add(AppConfig.preferredLanguage)
                }

            val removedDomainHttpPathArray = videoUrl.split("/").toMutableList()

            // remove 'http://' and domain
            folderPath.addAll(removedDomainHttpPathArray.subList(3, removedDomainHttpPathArray.size))

            val joinedPathArray = folderPath.map { it.replace("/", "") }.joinToString("--")

            environment.config.baseURLQuincyHLSVideoStream + "/" + joinedPathArray
        } else {
            QuincyPathResolver.getPath(
                asset = activity.name,
                baseDir = activity.directory,
                type = QuincyPathResolver.PathType.VIDEO,
                localization = AppConfig.preferredLanguage
            )
        }
    }

    private fun uniqueTaskId(activityName: String): String {
        // The id is the prefix plus the activity name, so two activities with the same name share
        // one id.
        return videoDownloadId + activityName
    }

    companion object Constants {
        val videoDownloadId: String = "~~~//vIdEo\\~~~ file: "
    }

}
