package com.dralanex.home.component

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.home.shared.ui.error.ErrorState
import com.dralanex.home.shared.ui.error.ErrorTestIds
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.view.service.PreviewUIServiceProvider
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The global error overlay as the error handler's state drives it. */
@RunWith(RobolectricTestRunner::class)
class ErrorCoordinatorTest {
    // Robolectric starts no manifest ContentProviders (fonts and art are Compose resources), and
    // the compose rule's host activity is in no manifest here.
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            Robolectric.setupContentProvider(
                AndroidContextProvider::class.java,
                "com.dralanex.piano.resources.AndroidContextProvider",
            )
        }
    }
    @get:Rule(order = 1) val rule = createComposeRule()

    private val error = AppError.ContentFetching(IllegalStateException("offline"))

    @Test fun shownErrorSendsRetryAndSupportAndOffersSignOutOnlyAfterTwoRetries() {
        val actions = mutableListOf<ErrorViewAction>()
        rule.setContent {
            PreviewUIServiceProvider {
                ErrorCoordinator(ErrorState(currentError = error, showGlobalErrorOverlay = true, retryAttempts = 1)) { actions += it }
            }
        }
        rule.onNodeWithTag(ErrorTestIds.buttonRetry).performClick()
        rule.onNodeWithTag(ErrorTestIds.buttonSupport).performClick()
        rule.onNodeWithTag(ErrorTestIds.buttonSignOut).assertDoesNotExist()
        assertEquals(listOf(ErrorViewAction.RetryPressed, ErrorViewAction.ContactSupportPressed), actions)
    }

    @Test fun signOutIsOfferedFromTheSecondRetry() {
        val actions = mutableListOf<ErrorViewAction>()
        rule.setContent {
            PreviewUIServiceProvider {
                ErrorCoordinator(ErrorState(currentError = error, showGlobalErrorOverlay = true, retryAttempts = 2)) { actions += it }
            }
        }
        rule.onNodeWithTag(ErrorTestIds.buttonSignOut).performClick()
        assertEquals(listOf(ErrorViewAction.SignOutPressed), actions)
    }

    @Test fun noOverlayWhileTheHandlerHidesIt() {
        rule.setContent {
            PreviewUIServiceProvider {
                ErrorCoordinator(ErrorState(currentError = error, showGlobalErrorOverlay = false)) {}
            }
        }
        rule.onNodeWithTag(ErrorTestIds.screen).assertDoesNotExist()
    }
}
