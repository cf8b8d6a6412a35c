/*
 * Checks that an empty search field still has one laid-out editable text, rendered in
 * DralanexTheme under Robolectric. The order-0 rule registers the compose host activity and starts
 * the Compose resources' context provider before the order-1 compose rule launches its activity.
 * The test then finds the node with a set-text action and asks it for its text layout.
 */
package com.dralanex.designsystem

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import com.dralanex.designsystem.components.DSSearchInputField
import com.dralanex.designsystem.components.searchInputFieldM
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.DralanexTheme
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

/** Renders DSSearchInputField inside DSThemeProvider, as the songs tab does. */
@RunWith(RobolectricTestRunner::class)
class DSSearchInputFieldTest {
    // As in DSButtonThemeTest: the Lato fonts are Compose resources, and the host activity is in no manifest here.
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

    @Test fun anActiveFieldWithNoQueryYetLaysOutItsEditableText() {
        rule.setContent {
            DSThemeProvider(DralanexTheme) {
                DSSearchInputField(query = "", onQueryChange = {}, placeholder = "Search songs", style = DralanexTheme.searchInputFieldM)
            }
        }
        // GetTextLayoutResult hands this list to the node's action, which appends the layout
        // results it has.
        val layouts = mutableListOf<TextLayoutResult>()
        // hasSetTextAction matches the editable text node, and the call fails if no node or more
        // than one node matches.
        rule.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // Exactly one layout shows the editable text was laid out although the query is empty.
        assertEquals(1, layouts.size)
    }
}
