/*
 * Defines the data classes that Jackson reads an activity definition into, plus a wrapper that
 * moves an ActivityModel into a LiquidPlayer JavaScript context and reads it back. The wrapper
 * serializes the model with Gson, parses that string with JSON.parse inside the given JSContext,
 * and keeps the resulting JSValue. getModel later converts that JSValue back to JSON and rebuilds
 * the model with Gson. Every class is annotated to ignore unknown keys, so extra keys in the
 * source are dropped rather than failing the read. Gson does not read Jackson's @JsonProperty, so
 * JSON written by Gson uses the Kotlin property names.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.Gson
import org.json.JSONObject
import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSON
import org.liquidplayer.javascript.JSValue

object YAMLModel {

    /**
     * Holds a JavaScript copy of an activity, so scripts in jsContext can read or change it before
     * it is turned back into Kotlin objects.
     */
    class ActivityWrapper(activity: ActivityModel, jsContext: JSContext) {

        /**
         * Built once, at construction, from the Gson string of the activity. It is a separate JS
         * object, so later changes to the Kotlin activity do not reach it.
         */
        val jsModel: JSValue = JSON.parse(jsContext, activity.toJsonString())

        /**
         * Builds a new ActivityModel on each call from the current state of jsModel, so changes
         * made in JavaScript show up in the result. The activity passed to the constructor is left
         * unchanged.
         */
        fun getModel(): ActivityModel {
            val json = jsModel.toJSON()
            return Gson().fromJson(json, ActivityModel::class.java)
        }

    }

    /**
     * A plain class rather than a data class, so equals compares identity. template, config and
     * segments are required, while taskSequence may be absent or null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivityModel(
        @JsonProperty("template")
        val template: String,
        @JsonProperty("config")
        val config: Config,
        @JsonProperty("segments")
        val segments: Map<String, Segment>,
        @JsonProperty("taskSequence")
        val taskSequence: Array<TaskSequence>?
    ) {


        /**
         * Gives the same content as toJsonString, but parsed into an org.json JSONObject. A new
         * Gson instance is created on every call.
         */
        fun convertToJson(): JSONObject {
            val modelAsJson = Gson().toJson(this)
            return JSONObject(modelAsJson)
        }

        fun toJsonString(): String {
            return Gson().toJson(this)
        }
    }


    /**
     * Every property is nullable, so a source may give any subset of these keys. Equality covers
     * all twelve values because this is a data class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Config(
        @JsonProperty("signature")
        val signature: String?,
        @JsonProperty("tempo1")
        val tempo1: Double?,
        @JsonProperty("tempo2")
        val tempo2: Double?,
        @JsonProperty("tempo3")
        val tempo3: Double?,
        @JsonProperty("tempoPosk")
        val tempoPosk: Double?,
        @JsonProperty("tempoPosk2")
        val tempoPosk2: Double?,
        @JsonProperty("tempoLposk")
        val tempoLposk: Double?,
        @JsonProperty("tempoPis1")
        val tempoPis1: Double?,
        @JsonProperty("tempoPis2")
        val tempoPis2: Double?,
        @JsonProperty("repeat")
        val repeat: Int?,
        @JsonProperty("showFeedbackAnimation")
        val showFeedbackAnimation: Boolean?,
        @JsonProperty("durationCheck")
        val durationCheck: DurationCheck?
    )

    /**
     * Only flyer and timing are required. Every cue, video, expectation and track is optional.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Segment(
        @JsonProperty("flyer")
        val flyer: Flyer,
        @JsonProperty("listenAudioCue")
        val listenAudioCue: AudioCue?,
        @JsonProperty("playAudioCue")
        val playAudioCue: AudioCue?,
        @JsonProperty("handvideo")
        val handvideo: HandVideo?,
        @JsonProperty("expectation")
        val expectation: Expectation?,
        @JsonProperty("backingTrack")
        val backingTrack: BackingTrack?,
        @JsonProperty("startVoiceOver")
        val startVoiceOver: StartVoiceOver?,
        @JsonProperty("timing")
        val timing: Timing,
        @JsonProperty("instruction")
        val instruction: String?,
        @JsonProperty("licenseTracking")
        val licenseTracking: LicenseTracking?
    )



    /**
     * config and score are required, while expectation, timing and startVoiceOver are optional.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class MultiLineActivityModel(
        @JsonProperty("config")
        val config: Config,
        @JsonProperty("score")
        val score: Score,
        @JsonProperty("expectation")
        val expectation: Expectation?,
        @JsonProperty("timing")
        val timing: Timing?,
        @JsonProperty("startVoiceOver")
        val startVoiceOver: StartVoiceOver?
    )

    /**
     * The key here is "handVideo" in camel case, while Segment reads "handvideo". successThreshold
     * is a var, so it can be changed after parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class TaskSequence(
        @JsonProperty("segmentId")
        val segmentId: String,
        @JsonProperty("offTime")
        val offTime: Boolean,
        @JsonProperty("handVideo")
        val handVideo: Boolean,
        @JsonProperty("listen")
        val listen: Boolean?,
        @JsonProperty("tempo")
        val tempo: Double?,
        @JsonProperty("tempo1")
        val tempo1: Double?,
        @JsonProperty("tempo2")
        val tempo2: Double?,
        @JsonProperty("tempo3")
        val tempo3: Double?,
        @JsonProperty("successThreshold")
        var successThreshold: Double?,
        @JsonProperty("durationCheck")
        val durationCheck: DurationCheck?
    )


    /**
     * Holds a single required src key.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Score(
        @JsonProperty("src")
        val src: String
    )

    /**
     * Every key is optional, so an empty object yields a model whose three properties are all
     * null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ExplainerModel(
        @JsonProperty("config")
        val config: Config?,
        @JsonProperty("assets")
        val assets: AssetModel?,
        @JsonProperty("communications")
        val communications: List<CommunicationModel>?
    )

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AssetModel(
        @JsonProperty("soundtrack")
        val soundtrack: Soundtrack?,
        @JsonProperty("flyer")
        val flyer: Flyer?,
        @JsonProperty("keyboard")
        val keyboard: Keyboard?
    )

    /**
     * Only id is required. The trailing comma after image is allowed by Kotlin.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CommunicationModel(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("phrase")
        val phrase: String?,
        @JsonProperty("element")
        val element: String?,
        @JsonProperty("lottie")
        val lottie: String?,
        @JsonProperty("title")
        val title: String?,
        @JsonProperty("image")
        val image: String?,
    )

    /**
     * length and the three pre values are read as strings, not numbers. ticksPerClick is the only
     * numeric key.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Timing(
        @JsonProperty("length")
        val length: String,
        @JsonProperty("preListen")
        val preListen: String?,
        @JsonProperty("prePlay")
        val prePlay: String?,
        @JsonProperty("preOnlyPlay")
        val preOnlyPlay: String?,
        @JsonProperty("ticksPerClick")
        val ticksPerClick: Int?
    )

    /**
     * Jackson reads the key "countin" into countIn. The Gson path in ActivityWrapper writes and
     * reads it as "countIn" instead.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AudioCue(
        @JsonProperty("src")
        val src: String?,
        @JsonProperty("countin")
        val countIn: CountIn?,
        @JsonProperty("bpmFactor")
        val bpmFactor: Double?
    )


    /**
     * Both keys are required.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CountIn(
        @JsonProperty("ticksPerClick")
        val ticksPerClick: Int,
        @JsonProperty("sequence")
        val sequence: String
    )

    /**
     * Only src is required. captions maps string keys to string values.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class HandVideo(
        @JsonProperty("src")
        val src: String,
        @JsonProperty("overlays")
        val overlays: Boolean?,
        @JsonProperty("offset")
        val offset: Double?,
        @JsonProperty("tempo")
        val tempo: Double?,
        @JsonProperty("captions")
        val captions: Map<String, String>?,
        @JsonProperty("octaveRange")
        val octaveRange: Int?
    )

    /**
     * src is required, and licenseTracking has the same shape that Segment uses.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Soundtrack(
        @JsonProperty("src")
        val src: String,
        @JsonProperty("licenseTracking")
        val licenseTracking: LicenseTracking?
    )

    /**
     * Only src is required.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Keyboard(
        @JsonProperty("src")
        val src: String,
        @JsonProperty("captions")
        val captions: Map<String, String>?,
        @JsonProperty("overlays")
        val overlays: Boolean?
    )

    /**
     * Both keys are nullable, so an empty object is accepted.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class LicenseTracking(
        @JsonProperty("active")
        val active: Boolean?,
        @JsonProperty("songId")
            val songId: Int?
    )

    /**
     * src, startX and beatDeltaX are required. The two freeze bounds may be absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Flyer(
        @JsonProperty("src")
        val src: String,
        @JsonProperty("startX")
        val startX: Double,
        @JsonProperty("beatDeltaX")
        val beatDeltaX: Double,
        @JsonProperty("freezeFrom")
        val freezeFrom: Double?,
        @JsonProperty("freezeUntil")
        val freezeUntil: Double?
    )


    /**
     * successThreshold is a var, the same as in TaskSequence, so it can be changed after parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expectation(
        @JsonProperty("src")
        val src: String,
        @JsonProperty("ignoreOctave")
        val ignoreOctave: Boolean?,
        @JsonProperty("successThreshold")
        var successThreshold: Double?
    )

    /**
     * Both keys are optional.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class StartVoiceOver(
        @JsonProperty("src")
        val src: String?,
        @JsonProperty("length")
        val length: Double?
    )

    /**
     * All three keys are optional.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class BackingTrack(
        @JsonProperty("src")
        val src: String?,
        @JsonProperty("start")
        val start: Double?,
        @JsonProperty("length")
        val length: Double?
    )

    /**
     * The one key is a required Double. Config and TaskSequence both use this class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class DurationCheck(
        @JsonProperty("includeExpectationsLongerThan")
        val includeExpectationsLongerThan: Double
    )

}
