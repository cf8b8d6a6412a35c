/*
 * Holds app-wide constants and small device-dependent calculations, grouped into nested objects by
 * feature. Most members are plain constants. The functions read the isTablet boolean resource
 * through the given Context and return one of two values, so their result follows the device's
 * resource configuration. preferredLanguage maps the system locale onto one of the supported
 * language codes.
 */
package com.dralanex.solsania.app

import android.content.Context
import com.dralanex.solsania.R
import com.dralanex.solsania.extension.convertDpToPx
import java.io.File
import java.util.Locale

object AppConfig {
    const val referenceTempo = 100.0
    const val defaultTempo = "100%"
    const val TEMPO = 1000.0
    /**
     * Maps a tempo factor to its display label. mapOf keeps insertion order, so iteration runs
     * from 0.3 up to 1.0, in steps of 0.05 below 0.5 and 0.1 above.
     */
    val tempoSettings = mapOf(
        0.3 to "30 %",
        0.35 to "35 %",
        0.4 to "40 %",
        0.45 to "45 %",
        0.5 to "50 %",
        0.6 to "60 %",
        0.7 to "70 %",
        0.8 to "80 %",
        0.9 to "90 %",
        1.0 to "100 %",
    )

    private const val FALLBACK_LANGUAGE = "en"
    /**
     * Only checked with contains. Chinese is handled separately, since the locale language "zh"
     * never appears in this list.
     */
    private val availableLanguages = mutableListOf(
        "en",
        "de",
        "fr",
        "es",
        "ja",
        "ko",
        "zh_Hans",
        "zh_Hant",
    )
    /**
     * Recomputed from Locale.getDefault() on every access. For example, zh-TW matches the
     * traditional-Chinese country and yields "zh_Hant", while zh-HK yields "zh_Hans". de-AT yields
     * "de", and pt-BR falls back to "en".
     */
    val preferredLanguage: String
        get() {
            val language = Locale.getDefault().language
            return if (language == Locale.CHINESE.language) {
                if (Locale.getDefault().country == Locale.TRADITIONAL_CHINESE.country) {
                    "zh_Hant"
                } else {
                    "zh_Hans"
                }
            } else if (availableLanguages.contains(language)) {
                language
            } else {
                FALLBACK_LANGUAGE
            }
        }

    object LoadingScreen {
        const val defaultAnimationDuration: Long = 1500
        const val shortAnimationDuration: Long = 300
    }

    object Tracking {
        const val metricsSendInterval: Double = 10.0
        const val fpsMeasureInterval: Double = 0.5
    }

    object Network {
        const val timeout: Long = 60
        const val connectTimeout: Long = 10
    }

    object ContentConfig {
        const val slowConnectionTimeOut = 15.0
        const val failRetires = 3
        fun downloadDirectory(context: Context): String =
            context.cacheDir.absolutePath

        /**
         * Falls back to an empty string when getExternalFilesDir returns null, for example when
         * shared storage is not available.
         */
        fun storageDirectory(context: Context): String =
            context.getExternalFilesDir(null)?.path ?: ""
    }

    object SchedulingConfig {
        const val defaultSuccessThreshold = 0.65
        const val voiceOverOffset = 2.0
        const val taskSpacingDuration = 2.5
        const val schedulingOffset = 0.8
        const val voiceOverDefaultPreTaskTime = 3.0
    }

    object HandVideo {
        /**
         * The per-octave functions below accept only these two counts, 4 and 6.
         */
        const val defaultOctavesCount = 4
        const val fileOctavesCount = 6
        const val fadeInDuration = 0.5
        const val fadeOutDuration = 0.5
        const val fadeInOffset = 0.8
        const val whiteKeyHeightPercentage = 0.54
        const val catchUpTimeSec = 0.4
        const val maxCatchUpInterval = 0.75
        const val cleanupDuration = 0.05

        fun heightPercentage(context: Context): Double {
            val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
            return if (isLargeScreen) 0.43 else 0.376
        }

        /**
         * Any count other than 4 or 6 throws a plain Exception. For example, 6 octaves on a phone
         * gives 0.465.
         */
        fun whiteKeyToScreenPercentage(context: Context, octaves: Int): Double {
            return when (octaves) {
                4 -> {
                    val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
                    if (isLargeScreen) 0.415
                    else 0.351
                }

                6 -> {
                    val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
                    if (isLargeScreen) 0.335
                    else 0.465
                }

                else -> throw (Exception("Unsupported octaves amount: $octaves"))
            }
        }

        /**
         * Phones get 0.52 for both counts; only tablets differ between 4 and 6 octaves.
         */
        fun blackKeyHeightPercentage(context: Context, octaves: Int): Double {
            return when (octaves) {
                4 -> {
                    val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
                    if (isLargeScreen) 0.63 else 0.52
                }

                6 -> {
                    val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
                    if (isLargeScreen) 0.43 else 0.52
                }

                else -> throw (Exception("Unsupported octaves amount: $octaves"))
            }
        }

        /**
         * The 4-octave case ignores the Context and returns the 0.54 constant. The 6-octave branch
         * returns straight from the function, with the same result.
         */
        fun whiteKeyHeightPercentage(context: Context, octaves: Int): Double {
            return when (octaves) {
                4 -> whiteKeyHeightPercentage
                6 -> {
                    val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
                    return if (isLargeScreen) 0.65 else 0.83
                }

                else -> throw (Exception("Unsupported octaves amount: $octaves"))
            }
        }
    }

    object KeyOverlays {
        const val animationDuration = 250L
        const val activeAlpha = 1f
        const val inactiveAlpha = 0f
    }

    object FlyerConfig {
        const val scoreSpriteWidth = 8192f
        const val scoreSpriteRowHeight = 512f
        const val animationDuration = 0.4
        const val catchUpTimeSec = 0.4
        /**
         * Five minutes, that is 300 seconds.
         */
        const val continueAnimationForSec = 5 * 60.0
    }

    object FlyerOverlay {
        const val handleSideLength = 60f
        const val dimAlpha = 0.9f
    }

    object TaskFeedbackConfig {
        const val maxVoiceOverRepetitions = 2
    }

    object FullscreenVideo {
        const val slowConnectionTimeOut = 13.0
        const val enableStallingMinimizing = true
    }

    object AudioConfig {
        const val audioSetupWaitingTime = 0.2
    }

    object MultilineScore {
        const val maxVoiceOverPlayCount = 3
    }

    object PauseMenu {
        const val showDuration = 500L
        const val hideDuration = 500L
        const val maxButtonHighlightCount = 20

        const val showDurationActivityFinished = 1200L
    }

    object TrainerBars {
        const val barFeedbackGlowWidth = 7f
        const val inactiveAlpha = 0f
        const val activeAlpha = 1f
        const val animationDuration = 0.4
        const val animationStartOffset = 1.0
        const val playBarFeedbackFadeInDuration = 0.01
        const val playBarFeedbackFadeOutDuration = 0.5

        /**
         * On phones the width is a fixed 11 dp converted through convertDpToPx, regardless of
         * availableWidth. On tablets it is 1.66% of availableWidth, truncated toward zero, so 1200
         * px gives 19.92 and then 19.
         */
        fun barWidth(availableWidth: Int, context: Context): Int {
            val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
            return if (!isLargeScreen) {
                context.convertDpToPx(11f).toInt()
            } else {
                (availableWidth * .0166).toInt()
            }
        }

        /**
         * Same split as barWidth: 4 dp on phones, and 0.8% of the width on tablets, so 1200 px
         * gives 9.
         */
        fun noFeedbackBarWidth(availableWidth: Int, context: Context): Int {
            val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
            return if (!isLargeScreen) {
                context.convertDpToPx(4f).toInt()
            } else {
                (availableWidth * .008).toInt()
            }
        }

        fun barHeightRelative(context: Context): Double {
            val isLargeScreen = context.resources.getBoolean(R.bool.isTablet)
            return if (isLargeScreen) 0.683 else 0.8
        }
    }

    object Scaling {
        /**
         * Height at which scaleFactor returns 1 on a phone.
         */
        private const val baseHeight = 375f
        private fun deviceScale(context: Context): Float {
            return if (context.resources.getBoolean(R.bool.isTablet)) 0.6f else 1f
        }

        /**
         * Divides the height by 375 and multiplies by the device scale. A height of 750 gives 2.0
         * on a phone and 1.2 on a tablet.
         */
        fun scaleFactor(height: Int, context: Context): Float {
            return (height.toFloat() / baseHeight) * deviceScale(context)
        }
    }
}
