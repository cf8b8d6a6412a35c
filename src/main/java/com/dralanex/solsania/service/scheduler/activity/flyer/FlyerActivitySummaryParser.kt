/*
 * Turns the JavaScript object a flyer task returns when it finishes into a Kotlin summary made of
 * an optional next-task function, the feedback to show and any tracking events. The single entry
 * point reads each named property through an ...OrNull helper and carries every value on as
 * nullable. The "audio" and "trackingPayload" arrays are serialized to JSON, re-read as a
 * JSONArray and turned into lists before they are mapped. Audio paths go through
 * QuincyPathResolver, and each tracking "info" is parsed by Jackson into a map.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer

import com.fasterxml.jackson.databind.ObjectMapper
import com.dralanex.solsania.errors.UnexpectedTrackingPayloadException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toList
import com.dralanex.solsania.extension.functionOrNull
import com.dralanex.solsania.extension.stringOrNull
import com.dralanex.solsania.extension.propertyOrNull
import com.dralanex.solsania.extension.mapOrNull
import com.dralanex.solsania.extension.objectOrNull
import com.dralanex.solsania.service.scheduler.QuincyPathResolver
import com.dralanex.solsania.service.step.state.FeedbackButton
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.util.logger.SLog
import org.json.JSONArray
import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSObject

class FlyerActivitySummaryParser {

    /**
     * Result of one parse; trackingEvents is null when no "trackingPayload" list could be read,
     * and empty when every entry was skipped.
     */
    data class SummaryInfo(
        val nextTask: JSFunction?,
        val feedback: SummaryFeedback?,
        val trackingEvents: List<TrackingInfo>?
    )

    /**
     * One tracking event, with its "key" and the Jackson-parsed "info" object.
     */
    data class TrackingInfo(
        val key: String,
        val info: Map<String, Any>
    )

    companion object {

        // Reads the value returned by a finished flyer task; a null value yields the default feedback.
        fun getFlyerActivitySummary(taskFinishedReturnValue: JSObject?): SummaryInfo {
            if (taskFinishedReturnValue == null) return SummaryInfo(
                null,
                SummaryFeedback.finishedActivityDefault,
                null
            )

            // Its presence also decides isActivityFinished below.
            val nextTaskFunction = taskFinishedReturnValue.functionOrNull("nextTask")

            val animationName = taskFinishedReturnValue.stringOrNull("animation")

            val audioJSONObjects =
                taskFinishedReturnValue.propertyOrNull("audio")?.toJSON()?.let { JSONArray(it) }
                    ?.toList()
            // Entries without a string "src" are skipped
            val audios = audioJSONObjects?.mapNotNull {
                (it.opt("src") as? String)?.let { path ->
                    SummaryFeedback.AudioConfig(
                        resource = QuincyPathResolver.getPath(path, "", QuincyPathResolver.PathType.AUDIO),
                        delay = it.optDouble("delay")
                    )
                }
            }

            val descriptions = taskFinishedReturnValue.mapOrNull("titles") as? Map<String, String>


            val miniMenuDefaultAction = taskFinishedReturnValue
                .objectOrNull("menu")
                ?.stringOrNull("defaultAction")
                ?.let { FeedbackButton.fromValue(it) }

            // A return value with no nextTask function gives isActivityFinished = true; one with a
            // function gives false.
            val enableMojiGenerator = nextTaskFunction == null

            // Entries without a string key or a map info are logged and skipped
            val trackingPayload = taskFinishedReturnValue
                .propertyOrNull("trackingPayload")
                ?.toJSON()
                ?.let { JSONArray(it) }
                ?.toList()
                ?.mapNotNull { payload ->
                    val key = payload.opt("key") as? String
                    // runCatching turns any Jackson parse failure into null, so one malformed
                    // "info" drops only that entry and does not abort the whole summary.
                    val info = runCatching {
                        ObjectMapper()
                            .readValue(payload.opt("info").toString(), Map::class.java)
                    }.getOrNull()
                        ?.let { it as? Map<String, Any> }

                    if (key == null || info == null) {
                        SLog.e(
                            this.TAG,
                            UnexpectedTrackingPayloadException(payload.toString())
                        )
                        return@mapNotNull null
                    }

                    TrackingInfo(key, info)
                }

            // Unlike the null-input case, feedback is built here even when every field inside it
            // is null.
            val feedback = SummaryFeedback(
                animationResource = animationName,
                audioResources = audios,
                titles = descriptions,
                defaultAction = miniMenuDefaultAction,
                isActivityFinished = enableMojiGenerator
            )

            return SummaryInfo(
                nextTask = nextTaskFunction,
                feedback = feedback,
                trackingEvents = trackingPayload
            )
        }
    }
}
