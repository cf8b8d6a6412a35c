/*
 * Collects compile-time constants under nested objects, so callers write paths like
 * QuincyConstants.YAML.CountIn.countIn instead of repeating literals. Context, Summary and YAML
 * hold key names, and YAML also nests defaults, index names, path prefixes and a file type. Being
 * internal, it is visible only within its module. Each const val is inlined where it is used, so a
 * changed value takes effect only in callers compiled against it.
 */
package com.dralanex.solsania.service.scheduler

internal object QuincyConstants {

    /**
     * Kept apart from the YAML keys because some names match but their values differ, as with
     * handvideo.
     */
    object Context {
        const val segmentId = "segmentId"
        const val getExperiments = "getExperiments"
        const val getPerformanceData = "getPerformanceData"
        const val completedLoops = "completedLoops"
        const val getPlaybackCount = "getPlaybackCount"
        const val getPil = "getPil"
        const val increasePlaybackCount = "increasePlaybackCount"
        const val isTempoChangeable = "isTempoChangeable"
        const val getTaskAppState = "getTaskAppState"
        const val getHandVideoVisible = "getHandVideoVisible"
        const val tempo = "tempo"
        const val metronomeActive = "metronomeActive"
        const val onFinished = "onFinished"
        const val play = "play"
        const val listen = "listen"
        const val onlyGreenKeyHighlights = "onlyGreenKeyHighlights"
        const val inputProcessingEnabled = "inputProcessingEnabled"
        const val inputProcessingSwitchingAllowed = "inputProcessingSwitchingAllowed"
        /**
         * Value is camel-cased "handVideo", unlike YAML.handvideo which is "handvideo", so the two
         * are not interchangeable.
         */
        const val handvideo = "handVideo"
        const val playbarFeedback = "playbarFeedback"
        const val flyerFeedback = "flyerFeedback"
        const val lowerRightCornerText = "lowerRightCornerText"
        const val setPlayingMistakes = "setPlayingMistakes"
        const val counter = "counter"
        const val tempoFactor = "tempoFactor"
        const val offTime = "offTime"
        const val handVideoStayOnFirstFrame = "handVideoStayOnFirstFrame"
        const val localize = "localize"
    }

    /**
     * Summary.animation and Summary.Menu.animation share the value "animation" but stay separate
     * constants in separate scopes.
     */
    object Summary {
        const val animation = "animation"
        const val nextTask = "nextTask"

        object Tracking {
            const val trackingPayload = "trackingPayload"
            const val info = "info"
            const val key = "key"
        }

        object Menu {
            const val menu = "menu"
            const val animation = "animation"
            const val defaultAction = "defaultAction"
        }

        object Audio {
            const val audio = "audio"
            const val delay = "delay"
            const val src = "src"
        }

        object Titles {
            const val titles = "titles"
            const val taskScore = "taskScore"
            const val activityScore = "activityScore"
        }
    }

    object YAML {
        const val id = "id"
        const val title = "title"
        const val offset = "offset"
        const val assets = "assets"
        const val expectation = "expectation"
        const val communications = "communications"
        const val keyboard = "keyboard"
        const val flyer = "flyer"
        const val captions = "captions"
        const val image = "image"
        const val overlays = "overlays"
        const val tempo = "tempo"
        const val bpmFactor = "bpmFactor"
        const val beatDeltaX = "beatDeltaX"
        const val handvideo = "handvideo"
        const val startVoiceOver = "startVoiceOver"
        const val startX = "startX"
        const val successThreshold = "successThreshold"
        const val freezeUntil = "freezeUntil"
        const val freezeFrom = "freezeFrom"
        const val ignoreOctave = "ignoreOctave"
        const val showFeedbackAnimation = "showFeedbackAnimation"
        const val config = "config"
        const val element = "element"
        const val score = "score"
        const val signature = "signature"
        const val octaveRange = "octaveRange"
        const val phrase = "phrase"
        const val lottie = "lottie"
        const val instruction = "instruction"
        const val backingTrack = "backingTrack"
        const val soundtrack = "soundtrack"
        const val preListen = "preListen"
        const val playAudioCue = "playAudioCue"
        const val listenAudioCue = "listenAudioCue"
        const val timing = "timing"
        const val prePlay = "prePlay"
        const val taskSequence = "taskSequence"
        const val length = "length"
        const val segments = "segments"
        const val template = "template"
        const val src = "src"
        /**
         * Unlike the key names around them, these two values end in a slash: "l/" for localized
         * content and "/" for shared content.
         */
        const val localizedContentPrefix = "l/"
        const val sharedContentPrefix = "/"

        object CountIn {
            /**
             * The value is lower case "countin" even though the constant name is camel-cased.
             */
            const val countIn = "countin"
            const val sequence = "sequence"
            const val ticksPerClick = "ticksPerClick"
        }

        /**
         * Typed defaults: ticksPerClick is declared Int, offset is inferred as Double from 0.1 and
         * handvideo as Boolean, so writing offset as 0 would make it Int.
         */
        object Default {
            const val ticksPerClick: Int = 4
            const val offset = 0.1
            const val handvideo = true
        }

        object Index {
            /**
             * Has no extension because both data providers append ".yml" in getActivities, so this
             * resolves to index.yml in the given directory.
             */
            const val indexYamlFile = "index"
            /**
             * The constant name differs from its value: the key is "type".
             */
            const val activityType = "type"
        }

        object Duration {
            const val durationCheck = "durationCheck"
            const val includeExpectationsLongerThan = "includeExpectationsLongerThan"
        }

        object LicenseTracking {
            const val licenseTracking = "licenseTracking"
            const val songId = "songId"
            const val active = "active"
        }


        object FileType {
            /**
             * Holds the extension text without a leading dot.
             */
            const val aifc = "aifc"
        }
    }
}
