package com.dralanex.home.view.alert

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.AppRun
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterViewModel
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.HomeScreen
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J12 from the launcher, as the Dralanex flavour checks the input when a step opens (the input-mode modal
 * and its view model are bound only with the SMP modules): with the host's acoustic input and no piano
 * plugged in, a step asks the system for the microphone; a refusal leads to the settings alert, and once
 * allowed the step opens with the acoustic input kept. The trainer shows as the app's trainer mock (its
 * debug setting): starting the real trainer is J06's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StepInputCheckTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    private fun showsText(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun anAcousticStepAsksForTheMicrophoneSendsARefusalToTheSettingsAndOpensOnceAllowed() {
        run.signUp("acoustic")
        val activity = run.start("StepNavigator?courseId=29&lessonId=674")
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        app.nativeModules.filterIsInstance<HomeBridge>().single().setInputDeviceType("acoustic")
        val config = run.koin<TrainerConfigRepository>()
        config.useTrainerMock = true
        val step = StepNavTestIds.viewStep(67401)
        run.waitUntil("the lesson's steps") { run.shown(step) }

        // The steps can show while the deep link's navigation still runs: the tap waits for its end.
        HomeScreen(host, compose).tapTag(step)
        run.waitUntil("the microphone request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        run.waitUntil("the settings alert") { showsText("Microphone access required") }
        compose.onNodeWithText("GO TO SETTINGS").performClick()
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        run.waitUntil("the alert closing") { !showsText("Microphone access required") }
        compose.onNodeWithTag(step, useUnmergedTree = true).performClick()
        val router = run.koin<HomeRouterViewModel>()
        run.waitUntil("the step opening") { (router.state.value.currentScreen.targetView as? TargetView.Trainer)?.lessonStep?.id == 67401 }
        assertEquals(TrainerInputDeviceType.ACOUSTIC, config.inputDeviceType)
    }
}
