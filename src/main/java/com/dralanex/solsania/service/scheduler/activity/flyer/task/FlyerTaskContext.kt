/*
 * Wraps one flyer task for a JavaScript engine around a single JS object, jsTaskContext, which
 * Kotlin and the script both read and write. Construction seeds the listen, handVideo, offTime and
 * tempo flags and an optional segmentId. It then installs read-only bridge functions through which
 * the script fetches performance data, the pil score, task app state, localized text, playback
 * counts and experiment values, and reports playing mistakes. The Kotlin getters re-read the JS
 * object on every access, so they reflect whatever the script has written since. The segment is
 * resolved from segmentId in the activity model and cached after the first hit, while taskAppState
 * is assigned from outside and read lazily by its bridge.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer.task

import androidx.annotation.Keep
import com.dralanex.solsania.app.AppConfig
import com.google.gson.Gson
import com.dralanex.solsania.errors.FlyerTaskContextException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.doubleOrNull
import com.dralanex.solsania.extension.stringOrNull
import com.dralanex.solsania.extension.propertyOrNull
import com.dralanex.solsania.extension.toFunctionOrNull
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.model.playlist.item.PerformanceData
import com.dralanex.solsania.service.activity.progress.ActivityProgressModel.PlayingMistake
import com.dralanex.solsania.service.scheduler.activity.flyer.YAMLModel
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppState
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import org.json.JSONException
import org.json.JSONObject
import org.liquidplayer.javascript.JSArray
import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSObject
import org.liquidplayer.javascript.JSValue

@Keep
class FlyerTaskContext(
    val activity: YAMLModel.ActivityWrapper,
    val baseDir: String,
    val jsContext: JSContext,
    segmentIdOverride: String? = null,
    val performanceDataProvider: (() -> Pair<Double, PerformanceData?>)? = null,
    listenOverride: Boolean? = null,
    handVideoOverride: Boolean? = null,
    offTimeOverride: Boolean? = null,
    tempoOverride: Double? = null,
    val contentL10n: ContentL10n,
    val feedbackStore: FeedbackStoreType,
    val mixpanelExperiments: Map<String, Any?> = emptyMap()
) {
    /**
     * Shared between Kotlin and the script: init writes flags and bridge functions into it, the
     * script may change the flags, and the getters below read them back.
     */
    val jsTaskContext = JSValue(jsContext, JSONObject())
    /**
     * Set by getSegment after the first successful lookup and never cleared here, so later
     * segmentId changes in JS do not alter the segment it returns.
     */
    private var segmentCached: YAMLModel.Segment? = null
    /**
     * Read on every getTaskAppState call from JS; while it is null, that call logs an error and
     * returns an empty JSValue.
     */
    var taskAppState: TaskAppState? = null

    /**
     * Every tracked mistake starts false; the setPlayingMistakes bridge only switches entries to
     * true and never resets them.
     */
    val playingMistakes: MutableMap<PlayingMistake, Boolean> = mutableMapOf(
        PlayingMistake.WRONG_HAND_POSITION to false,
        PlayingMistake.KEY_SIGNATURE_MISTAKES to false,
        PlayingMistake.NOTE_DURATION_MISTAKES to false,
        PlayingMistake.TEMPO_OVER_CHALLENGE to false,
        PlayingMistake.LEARNING_GOAL_OVER_CHALLENGE to false
    )

    init {
        // Without an override, each flag is written back from its own getter. At this point that
        // getter reads the object built from an empty JSONObject, so it returns its default, for
        // example false for listen and 0.0 for tempo.
        if (listenOverride != null) {
            jsTaskContext.toObject().property("listen", listenOverride)
        } else {
            jsTaskContext.toObject().property("listen", listen)
        }

        if (handVideoOverride != null) {
            jsTaskContext.toObject().property("handVideo", handVideoOverride)
        } else {
            jsTaskContext.toObject().property("handVideo", handVideo)
        }

        if (offTimeOverride != null) {
            jsTaskContext.toObject().property("offTime", offTimeOverride)
        } else {
            jsTaskContext.toObject().property("offTime", offTime)
        }

        if (tempoOverride != null) {
            jsTaskContext.toObject().property("tempo", tempoOverride)
        } else {
            jsTaskContext.toObject().property("tempo", tempo)
        }

        // segmentId has no fallback: unless overridden, it stays unset until the script writes it,
        // and getMandatorySegmentId throws until then.
        if (segmentIdOverride != null) {
            jsTaskContext.toObject().property("segmentId", segmentIdOverride)
        }

        // Each bridge is installed as a read-only function property on jsTaskContext, so the
        // script cannot replace it.
        configurePerformanceDataBridge()
        configurePlayingMistakesDataBridge()
        configurePilScoreBridge()
        configureTaskAppStateBridge()
        configureLocalizationBridge()
        configureFeedbackStoreBridges()
        configureExperimentsDataBridge()
    }

    /**
     * Each getter serializes the whole JS object and parses it again, so it sees the script's
     * latest value on every read; a missing or unconvertible key yields the default given.
     */
    val listen: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("listen", false)

    /**
     * init never writes play, so it stays true unless the script sets it.
     */
    val play: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("play", true)

    val handVideo: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("handVideo", false)

    val offTime: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("offTime", false)

    val tempo: Double
        get() = JSONObject(jsTaskContext.toJSON()).optDouble("tempo", 0.0)

    val inputProcessingEnabled: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("inputProcessingEnabled", true)

    val inputProcessingSwitchingAllowed: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("inputProcessingSwitchingAllowed", false)

    val playbarFeedback: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("playbarFeedback", true)

    val flyerFeedback: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("flyerFeedback", true)

    val onlyGreenKeyHighlights: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("onlyGreenKeyHighlights", false)

    /**
     * The number is truncated by toInt, so 2.9 becomes 2; a null from doubleOrNull stays null.
     */
    val completedLoops: Int?
        get() = JSONObject(jsTaskContext.toJSON()).doubleOrNull("completedLoops")?.toInt()

    val handVideoStayOnFirstFrame: Boolean
        @Throws(JSONException::class)
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("handVideoStayOnFirstFrame", false)

    /**
     * Returns an empty string when segmentId is unset, unlike getMandatorySegmentId, which throws.
     */
    val segmentId: String
        @Throws(JSONException::class)
        get() = JSONObject(jsTaskContext.toJSON()).optString("segmentId", "")

    /**
     * Returns 0 when the key is missing.
     */
    val counter: Int
        @Throws(JSONException::class)
        get() = JSONObject(jsTaskContext.toJSON()).optInt("counter")

    val lowerRightCornerText: String?
        @Throws(JSONException::class)
        get() = JSONObject(jsTaskContext.toJSON()).stringOrNull("lowerRightCornerText")

    /**
     * Goes through getSegment and so can throw; the app-wide default applies when the expression
     * yields null, for example when the segment has no expectation.
     */
    val taskSuccessThreshold: Double
        get() = getSegment().expectation?.successThreshold ?: AppConfig.SchedulingConfig.defaultSuccessThreshold

    val metronomeActive: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("metronomeActive", false)

    val isTempoChangeable: Boolean
        get() = JSONObject(jsTaskContext.toJSON()).optBoolean("isTempoChangeable", true)

    /**
     * Defaults to 1.0 when the script has not set it.
     */
    val tempoFactor: Double
        @Throws(JSONException::class)
        get() = JSONObject(jsTaskContext.toJSON()).optDouble("tempoFactor", 1.0)

    /**
     * Calls the script's onFinished with the JS context as this and returns the result as an
     * object; returns null when propertyOrNull finds nothing.
     */
    fun onFinished(): JSObject? {
        return jsTaskContext.toObject().propertyOrNull("onFinished")
            ?.toFunction()
            ?.call(jsContext as JSObject)
            ?.toObject()
    }

    /**
     * The script decides visibility from the feedback flag; when propertyOrNull or
     * toFunctionOrNull yields null, visibility defaults to true.
     */
    fun getHandVideoVisible(feedback: Boolean): Boolean {
        return jsTaskContext.toObject().propertyOrNull("getHandVideoVisible")
            ?.toFunctionOrNull()
            ?.call(jsContext as JSObject, feedback)
            ?.toBoolean()
            ?: true
    }

    /**
     * The cached segment comes first. Otherwise the id comes from getMandatorySegmentId, which
     * throws JSONException if segmentId is unset, and an id missing from the model's segments
     * throws FlyerTaskContextException with INVALID_STATE.
     */
    fun getSegment(): YAMLModel.Segment {
        segmentCached?.let { return it }
        val result = activity.getModel().segments[getMandatorySegmentId()]
        if (result != null) {
            segmentCached = result
            return result
        }
        throw FlyerTaskContextException(
            FlyerTaskContextException.Identifier.INVALID_STATE,
            "No segment with id = ${getMandatorySegmentId()} found in FlyerTaskContext"
        )
    }

    fun getMandatorySegmentId(): String {
        return JSONObject(jsTaskContext.toJSON()).getString("segmentId")
    }

    @Throws(JSONException::class)
    fun getSegmentIdOrNull(): String? {
        return JSONObject(jsTaskContext.toJSON()).stringOrNull("segmentId")
    }

    /* Javascript functions */

    // Exposes `localize(key, args)` to JS; each `%.0f` in the localized text is replaced by the next argument.
    private fun configureLocalizationBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "localize"
        ) {
            @Keep
            fun localize(key: String, args: JSArray<Any>?): String {
                var answer = contentL10n.localize(key)
                if (answer != null && args != null) {
                    // Placeholders are filled from left to right: the text "%.0f of %.0f" with
                    // arguments whose text is "3" and "5" becomes "3 of 5". Extra arguments are
                    // ignored, and unfilled placeholders stay as they are.
                    for (arg in args.toTypedArray()) {
                        answer = answer?.replaceFirst("%.0f", arg.toString())
                    }
                }
                return answer.toString()
            }
        }

        jsTaskContext.toObject().property("localize", jsFun, JSObject.JSPropertyAttributeReadOnly)
    }


    /**
     * Both functions delegate straight to feedbackStore, so counts that the script reads and
     * increments live there rather than in this object.
     */
    private fun configureFeedbackStoreBridges() {
        val getFun = object : JSFunction(jsContext, "getPlaybackCount") {
            @Keep
            fun getPlaybackCount(key: String): Int {
                return feedbackStore.getPlaybackCount(key)
            }
        }
        jsTaskContext.toObject().property("getPlaybackCount", getFun, JSObject.JSPropertyAttributeReadOnly)

        val incFun = object : JSFunction(jsContext, "increasePlaybackCount") {
            @Keep
            fun increasePlaybackCount(key: String) {
                feedbackStore.increasePlaybackCount(key)
            }
        }
        jsTaskContext.toObject().property("increasePlaybackCount", incFun, JSObject.JSPropertyAttributeReadOnly)
    }

    /**
     * getPil() wraps pilScore() in a JSValue, so the provider runs again on each call from the
     * script.
     */
    private fun configurePilScoreBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "getPil"
        ) {
            @Keep
            fun getPil(): JSValue {
                return JSValue(jsContext, pilScore())
            }
        }
        jsTaskContext.toObject().property(
            "getPil",
            jsFun,
            JSObject.JSPropertyAttributeReadOnly
        )
    }

    /**
     * Bridge the Kotlin `performanceData()` function into the JS context so tasks can fetch
     * the current performance data using the name `getPerformanceData()`.
     */
    private fun configurePerformanceDataBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "getPerformanceData"
        ) {
            @Keep
            fun getPerformanceData(): Any {
                // Any exception, including the INVALID_STATE thrown for a missing provider or null
                // data, becomes an empty object, so the script cannot tell absence from failure.
                return try {
                    performanceData()
                } catch (ex: Exception) {
                    // Defensive: return empty JSON object on error so JS side can handle gracefully
                    JSONObject("{}")
                }
            }
        }

        jsTaskContext.toObject().property("getPerformanceData", jsFun, JSObject.JSPropertyAttributeReadOnly)
    }

    /**
     * Bridge to register which common playing mistakes have been observed during the activity.
     * Each playing mistake is given as the name of a PlayingMistake entry; unrecognised entries are ignored.
     *
     * Can be called as `setPlayingMistakes(mistakes)` where mistakes is an array of PlayingMistake names.
     */
    private fun configurePlayingMistakesDataBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "setPlayingMistakes"
        ) {
            @Keep
            fun setPlayingMistakes(mistakes: JSArray<JSValue>?) {
                // A null array leaves the map untouched, and repeating a name just sets the same
                // entry true again.
                val mistakesEnum = mistakes
                    ?.mapNotNull { mistake ->
                        PlayingMistake.from(mistake.toString())
                    }
                // Update only the provided mistakes found in the input
                mistakesEnum?.forEach { mistakeEnum ->
                    playingMistakes[mistakeEnum] = true
                }
            }
        }

        jsTaskContext.toObject().property("setPlayingMistakes", jsFun, JSObject.JSPropertyAttributeReadOnly)
    }

    /**
     * Exposes `getTaskAppState()` to JS, returning the current TaskAppState as a JSON object.
     */
    private fun configureTaskAppStateBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "getTaskAppState"
        ) {
            @Keep
            fun getTaskAppState(): JSValue {
                return try {
                    taskAppStateInternal()
                } catch (ex: Exception) {
                    // Failures, including a null taskAppState, are logged through SLog inside an
                    // INVALID_STATE wrapper before the fallback value is returned.
                    SLog.e(this.TAG, FlyerTaskContextException(FlyerTaskContextException.Identifier.INVALID_STATE, "Error in getting task context: ${ex.message}"))
                    // Return empty JSValue to allow JS code to handle gracefully
                    JSValue(jsContext)
                }
            }
        }

        jsTaskContext.toObject().property("getTaskAppState", jsFun, JSObject.JSPropertyAttributeReadOnly)
    }

    /**
     * Expose experiment variables as `getExperiments()` in the JS context.
     * Returns a JSONObject mapping experiment keys to values.
     */
    private fun configureExperimentsDataBridge() {
        val jsFun = object : JSFunction(
            jsContext,
            "getExperiments"
        ) {
            @Keep
            fun getExperiments(): Any {
                return try {
                    // Built afresh on every call from the map given at construction, so each call
                    // hands the script a new object.
                    JSONObject(mixpanelExperiments)
                } catch (ex: Exception) {
                    // On error return an empty JSON object so JS code can handle gracefully
                    JSONObject("{}")
                }
            }
        }

        jsTaskContext.toObject().property("getExperiments", jsFun, JSObject.JSPropertyAttributeReadOnly)
    }

    /**
     * Takes only the first component of the provider's pair; -1.0 means no provider was supplied.
     */
    private fun pilScore(): Double {
        if (performanceDataProvider != null) {
            val (pil, _) = performanceDataProvider.invoke()
            return pil
        }
        return -1.0
    }

    // Returns a JSONObject built from the current performance data
    private fun performanceData(): Any {
        // Throws INVALID_STATE both when there is no provider and when it returns null data; the
        // getPerformanceData bridge turns either case into an empty object.
        performanceDataProvider?.let { provider ->
            val (_, performanceData) = provider.invoke()
            if (performanceData != null) {
                return JSONObject(performanceData.json)
            }
        }
        throw FlyerTaskContextException(FlyerTaskContextException.Identifier.INVALID_STATE, "Expectation mapping provided is null")
    }

    /**
     * The state is serialized with Gson and parsed back into a JSONObject, so the script receives
     * a plain object whose keys follow Gson's field naming.
     */
    private fun taskAppStateInternal(): JSValue {
        val currentAppState = taskAppState ?: throw FlyerTaskContextException(FlyerTaskContextException.Identifier.INVALID_STATE, "No TaskAppState available")

        val gsonString = Gson().toJson(currentAppState)

        return JSValue(jsContext, JSONObject(gsonString))
    }
}
