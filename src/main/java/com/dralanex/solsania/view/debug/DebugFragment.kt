/*
 * Shows a debug monitor screen by hosting Compose content inside a Fragment. Creating the view
 * starts the injected state holder and gives it summary lines about the build and configuration.
 * It then renders DebugMonitorView from the holder's UI state, themed by brand. User toggles go
 * back into the holder's setters, and a reset action writes default values into two onboarding
 * stores backed by shared preferences.
 */
package com.dralanex.solsania.view.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.dralanex.designsystem.theme.DSResponsiveProvider
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.DralanexTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.app.SharedPreferencesManager
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStore
import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingStore
import org.koin.android.ext.android.inject

class DebugFragment : Fragment() {
    private val stateHolder: DebugMonitorStateHolder by inject()
    private val configuration: Configuration by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This runs on each view creation, so start and setBuildLines run again whenever the
        // fragment's view is recreated.
        stateHolder.start()
        stateHolder.setBuildLines(buildLines())
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of the
            // window detaching.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collecting the holder's flow as state makes the screen recompose on each new
                // emission.
                val uiState by stateHolder.uiState.collectAsState()
                // Every brand other than SMP gets the Dralanex theme.
                val theme = if (configuration.brand == BrandVariant.SMP) {
                    SmpTheme
                } else {
                    DralanexTheme
                }
                DSThemeProvider(theme = theme) {
                    DSResponsiveProvider {
                        DebugMonitorView(
                            state = uiState,
                            onPilOverrideChanged = remember(this@DebugFragment) {
                                { enabled ->
                                    stateHolder.setPilOverride(
                                        enabled = enabled,
                                        score = stateHolder.uiState.value.pilScore,
                                    )
                                }
                            },
                            onPilScoreChanged = remember(this@DebugFragment) {
                                { value ->
                                    stateHolder.setPilOverride(
                                        enabled = stateHolder.uiState.value.pilOverrideEnabled,
                                        score = value,
                                    )
                                }
                            },
                            onForcePracticeLoopInAcousticChanged = remember(stateHolder) {
                                // Method references remembered on stateHolder keep a stable
                                // identity, so callbacks do not change on every recomposition.
                                stateHolder::setForcePracticeLoopInAcoustic
                            },
                            onForceLoopSuccessInAcousticChanged = remember(stateHolder) {
                                stateHolder::setForceLoopSuccessInAcoustic
                            },
                            onForceAutoTempoInAcousticChanged = remember(stateHolder) {
                                stateHolder::setForceAutoTempoInAcoustic
                            },
                            onShowTrainerOverlayChanged = remember(stateHolder) {
                                stateHolder::setOverlayVisible
                            },
                            onResetOnboarding = remember(this@DebugFragment) {
                                ::resetOnboarding
                            },
                        )
                    }
                }
            }
        }
    }

    private fun buildLines(): List<String> {
        val context = requireContext()
        // If getPackageInfo throws, runCatching yields null and the version part of the App line
        // is left blank instead of crashing the screen.
        val packageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        // This always returns five lines. A null contentConfig, or a null tag, shows "default" for
        // the Quincy tag.
        return listOf(
            "App: ${context.packageName} ${packageInfo?.versionName.orEmpty()}",
            "Brand: ${configuration.brand} | env: ${configuration.environment}",
            "Input: ${configuration.mirgaConfig.processingType}",
            "Quincy tag: ${configuration.contentConfig?.quincyReleaseTag ?: "default"}",
            "Lesson: ${configuration.lesson.courseId}/${configuration.lesson.lessonId} (${configuration.lesson.stepType})",
        )
    }

    private fun resetOnboarding() {
        // The application context is used, so the stores are not built on the fragment's own
        // context.
        val appContext = requireContext().applicationContext
        val preferences = SharedPreferencesManager(appContext)
        // This zeroes the interrupt and follow-up counters and the last-shown timestamp, and
        // clears the per-session flag.
        FeedbackLoopOnboardingStore(preferences).apply {
            interruptSessionCount = 0
            interruptShownThisSession = false
            followUpCount = 0
            lastShownAtEpochMillis = 0L
        }
        // Clearing the dismissed flag lets the smart button onboarding count as not dismissed
        // again.
        SmartButtonOnboardingStore(preferences).apply {
            isDismissed = false
        }
    }
}
