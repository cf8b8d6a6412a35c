/*
 * Converts a deserialized explainer YAML model into playback items and resource lists.
 * getExplainerItem builds the sequence item from the optional flyer, keyboard video, soundtrack
 * and communications. getAllDownloadResources and getAllImagesForPreparation list the files those
 * same assets need. All three go through the same private helpers, so every path is resolved
 * identically by QuincyPathResolver against baseDir. Titles and captions are localized through
 * contentL10n, and voice-over phrases resolve with the preferred language plus an .aifc suffix. No
 * state is kept between calls.
 */
package com.dralanex.solsania.service.scheduler.activity.explainer

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.Communication
import com.dralanex.solsania.model.playlist.item.ExplainerSequencePlayItem
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.SignatureConfig
import com.dralanex.solsania.model.task.TaskResource
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.util.logger.SLog

class ExplainerActivityYAMLParser(private val contentL10n: ContentL10n) {

    /**
     * Each missing asset leaves its part of the item null; communications become an empty list
     * when the model has none.
     */
    fun getExplainerItem(activity: YAMLModel.ExplainerModel, baseDir: String) : ExplainerSequencePlayItem {
        val flyerItem = activity.assets?.flyer?.let { getFlyerPlayItem(it, baseDir) }
        val keyboardItem = activity.assets?.keyboard?.let { getKeyboardItem(it, baseDir) }
        val soundTrackItem = activity.assets?.soundtrack?.let { model: YAMLModel.Soundtrack ->
            AudioTrackPlayItem(
                "${model.src}.aifc",
            )
        }

        val licenseTracking = activity.assets?.soundtrack?.licenseTracking
        // License reporting defaults to active when there is no licenseTracking block or no active
        // value; songId is then null.
        val licenseReportingEnabled = licenseTracking?.active ?: true
        val songId = licenseTracking?.songId

        return ExplainerSequencePlayItem(
            flyer = flyerItem,
            keyboard = keyboardItem,
            soundtrack = soundTrackItem,
            showFeedbackAnimation = activity.config?.showFeedbackAnimation ?: true,
            isSoundtrackLicenseTrackingActive = licenseReportingEnabled,
            licenseSongId = songId,
            communication = getCommunications(activity, baseDir),
        )
    }

    /**
     * Returns exactly one TaskResources entry. Its resources come in this order: keyboard video,
     * soundtrack, flyer image, every communication phrase, then every communication image.
     * Duplicates are not removed, so an image shared by two communications is listed twice.
     */
    fun getAllDownloadResources(activity: YAMLModel.ExplainerModel, baseDir: String): List<TaskResources> {
        val resources = ArrayList<TaskResource>()
        // Kept so that uniqueTaskId can prefer the keyboard video's resource name.
        var keyboardItem: HandVideoPlayItem? = null

        activity.assets?.keyboard?.let {
            val item = getKeyboardItem(it, baseDir)
            keyboardItem = item
            resources.add(TaskResource(item.resourceName, null))
        }
        // Requires src, so a soundtrack block without src adds nothing here, although
        // getExplainerItem still builds a track from it.
        activity.assets?.soundtrack?.src?.let {
            resources.add(TaskResource("$it.aifc", null))
        }
        activity.assets?.flyer?.src?.let {
            val path = QuincyPathResolver.getPath(it, baseDir, QuincyPathResolver.PathType.IMAGE)
            resources.add(TaskResource(path, null))
        }

        // Phrases already carry their resolved path and .aifc suffix, and images are already
        // resolved paths, so both are added as they are.
        val communications = getCommunications(activity, baseDir)
        communications.mapNotNull { it.phrase }.forEach { resources.add(TaskResource(it, null)) }
        communications.mapNotNull { it.image}.forEach { resources.add(TaskResource(it, null)) }

        val uniqueId = uniqueTaskId(keyboardItem, communications)
        return arrayListOf(TaskResources(taskId = uniqueId, resources = resources))
    }

    /**
     * The flyer's imageName comes first, followed by communication images in YAML order.
     */
    fun getAllImagesForPreparation(activity: YAMLModel.ExplainerModel, baseDir: String): List<String> {
        val images = ArrayList<String>()

        activity.assets?.flyer?.let {
            val flyer = getFlyerPlayItem(it, baseDir)
            images.add(flyer.imageName)
        }

        val communications = getCommunications(activity, baseDir)
        images.addAll(communications.mapNotNull { it.image })

        return images
    }

    private fun getFlyerPlayItem(element: YAMLModel.Flyer, baseDir: String) : FlyerPlayItem {
        // A freeze config is made only when both freezeFrom and freezeUntil are set; either one
        // alone yields none.
        val frameFreeze = if (element.freezeFrom != null && element.freezeUntil != null) {
            SignatureConfig(
                element.freezeFrom,
                element.freezeUntil,
            )
        } else null

        return FlyerPlayItem(
            QuincyPathResolver.getPath(element.src, baseDir, QuincyPathResolver.PathType.IMAGE),
            0.0,
            0.0,
            false,
            0.0,
            false,
            0.0,
            0.0,
            frameFreeze,
        )
    }

    private fun getCommunications(activity: YAMLModel.ExplainerModel, baseDir: String) : ArrayList<Communication> {
        // A null communications list returns an empty list at once.
        val communications = activity.communications ?: return ArrayList()
        val result = ArrayList<Communication>()

        // index is the entry's position in the YAML list, so each Communication keeps its original
        // order.
        communications.forEachIndexed { index, it ->
            val phrase = it.phrase?.let {
                QuincyPathResolver.getPath(it, baseDir, QuincyPathResolver.PathType.VOICE_OVER, AppConfig.preferredLanguage) + ".aifc"
            }
            val title = it.title?.let { contentL10n.localize(it) }
            val image = it.image?.let { QuincyPathResolver.getPath(it, baseDir, QuincyPathResolver.PathType.IMAGE) }

            result.add(
                Communication(
                    index = index,
                    id = it.id,
                    phrase = phrase,
                    element = it.element,
                    lottie = it.lottie,
                    title = title,
                    image = image,
                )
            )
        }
        return result
    }

    private fun getKeyboardItem(videoSpec: YAMLModel.Keyboard, baseDir: String): HandVideoPlayItem {
        val captions = mutableMapOf<Int, String>()
        // Keys must parse as integers, e.g. "12" becomes 12, while "intro" yields null. Such
        // entries, and entries whose localization yields null, are logged and skipped.
        videoSpec.captions?.entries?.forEach {
            val key = it.key.toIntOrNull()
            val value = contentL10n.localize(it.value)

            if (key != null && value != null) {
                captions[key] = value
            } else {
                SLog.e(TAG, SchedulerException(SchedulerException.Identifier.ILLEGAL_CONTENT, "key caption id", it.key))
            }
        }

        // Overlays default to on when the YAML omits them.
        return HandVideoPlayItem(
            QuincyPathResolver.getPath(videoSpec.src, baseDir, QuincyPathResolver.PathType.VIDEO),
            captions,
            videoSpec.overlays ?: true,
            0.0,
            null,
            null,
            true,
        )
    }

    /**
     * The keyboard resource name wins when present. Otherwise phrase paths are joined with commas,
     * e.g. a.aifc and b.aifc give "a.aifc,b.aifc"; communications without a phrase add nothing.
     * The result is prefixed with explainerDownloadId.
     */
    private fun uniqueTaskId(keyboardItem: HandVideoPlayItem?, communications: List<Communication>): String {
        val uniqueId = when {
            keyboardItem != null -> keyboardItem.resourceName
            else -> communications.mapNotNull { it.phrase }.joinToString(",")
        }
        return "${Constants.explainerDownloadId}$uniqueId"
    }

    /**
     * Holds the fixed prefix that uniqueTaskId puts before every explainer download id.
     */
    class Constants {
        companion object {
            const val explainerDownloadId = "~~~//eXpLaInEr\\~~~ files: "
        }
    }
}
