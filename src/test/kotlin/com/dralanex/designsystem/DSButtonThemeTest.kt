/*
 * Checks under Robolectric that design-system buttons render and pass on their clicks under both
 * DralanexTheme and SmpTheme. A first rule, ordered before the compose rule, registers the host
 * activity and starts the Compose resources' context provider, so both are ready when the compose
 * rule launches its activity. The test then sets the content, clicks each button by its text or
 * content description, and compares the recorded clicks.
 */
package com.dralanex.designsystem

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dralanex.designsystem.components.DSBackButton
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.DralanexTheme
import com.dralanex.designsystem.theme.SmpTheme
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

/** Renders DSButton inside DSThemeProvider under both themes, as the screens do. */
@RunWith(RobolectricTestRunner::class)
class DSButtonThemeTest {
    // Robolectric starts no manifest ContentProviders (the Lato fonts are Compose resources), and
    // the compose rule's host activity is in no manifest here.
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            // The provider is set up by hand under this authority so the Compose resources, such
            // as the fonts and the back arrow, can reach the application context.
            Robolectric.setupContentProvider(
                AndroidContextProvider::class.java,
                "com.dralanex.piano.resources.AndroidContextProvider",
            )
        }
    }
    /**
     * Order 1 nests this rule inside the host rule, so its activity launches only after the setup
     * above.
     */
    @get:Rule(order = 1) val rule = createComposeRule()

    @Test fun buttonsShowTheirContentAndReportClicksInBothThemes() {
        // Each button appends its own label, so the final list shows both which callbacks fired
        // and in what order.
        val clicks = mutableListOf<String>()
        rule.setContent {
            Column {
                DSThemeProvider(DralanexTheme) { DSButton(text = "Continue", onClick = { clicks += "Dralanex" }) }
                DSThemeProvider(SmpTheme) { DSButton(text = "Start lesson", onClick = { clicks += "SMP" }) }
                // Its arrow is a DSRes drawable, read from the Compose resources in the assets.
                DSThemeProvider(SmpTheme) { DSBackButton(onClick = { clicks += "back" }, contentDescription = "Back") }
            }
        }
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Start lesson").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        // Any missing, extra or reordered click makes the lists differ.
        assertEquals(listOf("Dralanex", "SMP", "back"), clicks)
    }
}
