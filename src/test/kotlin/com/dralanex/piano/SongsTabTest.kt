/*
 * Two tests on the Songs tab, each after a launch without a link, a sign-in and the home screen's
 * text. The first finds cards by their test tags: the main catalogue, then a level filter, then a
 * favourite set on a filtered song and the favourites collection. The second counts the JS events
 * sent while the search bar is tapped twice.
 */
package com.dralanex.piano

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.Bridges.HomeBridge
import com.dralanex.piano.StartApp.Companion.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J07: the Songs tab's catalogue, its level filter, a favourite toggled on a song and the favourites view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SongsTabTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val screen = HomeScreen(host, compose)

    @Test
    fun songsAreBrowsedFilteredByLevelAndFavorited() {
        launch(null)
        host.signIn(ApplicationProvider.getApplicationContext(), server.server.issueToken("songs@example.test", "secret"))
        screen.waitFor("home") { screen.shows("Current course") }

        screen.tapTab("Songs")
        // The main view: the collections (favourites first) and the highlighted categories with their songs.
        screen.waitFor("the song catalogue") {
            screen.showsTag("songsTab-list-main") && screen.showsTag("songsTab-card-collection-favorites") &&
                screen.showsTag("songsTab-card-songLesson-701")
        }

        screen.tapTag("songsTab-button-levelFilter")
        // The filtered list is told from the main one by its own tag, and song 701 from the main
        // list must be absent from it.
        screen.waitFor("the level selector") { screen.shows("Beginner 2") }
        screen.tapText("Beginner 2")
        screen.waitFor("the songs of level 1.2") { screen.showsTag("songsTab-list-filtered") && screen.showsTag("songsTab-card-songLesson-703") }
        assertFalse(screen.showsTag("songsTab-card-songLesson-701"))

        screen.tapTag("songsTab-card-songLesson-703-favorite")
        // No wait follows the favourite tap, so a fixed 1000 ms settle lets it take effect before
        // the filter is pressed again.
        host.settle(1000)
        screen.tapTag("songsTab-button-levelFilter") // pressing the applied level removes it
        screen.waitFor("the catalogue again") { screen.showsTag("songsTab-card-collection-favorites") }
        screen.tapTag("songsTab-card-collection-favorites")
        screen.waitFor("the favourites") { screen.showsTag("favoritesCollectionDetail-card-songLesson-703") }
        assertFalse(screen.showsTag("favoritesCollectionDetail-card-songLesson-701"))
    }

    @Test
    fun aTapOnTheSearchFieldIsTrackedOnce() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        var searchBarPresses = 0
        // Only HomeEventTracking events whose data text contains "Search Bar" are counted. The
        // listener is added before launch, so events sent during start are seen too.
        app.reactContext.addJSEventListener { _, name, data -> if (name == "HomeEventTracking" && "Search Bar" in data.toString()) searchBarPresses++ }
        launch(null)
        host.signIn(app, server.server.issueToken("songs@example.test", "secret"))
        screen.waitFor("home") { screen.shows("Current course") }
        // single() fails unless exactly one native module is a HomeBridge. The override is set
        // after home shows and before the Songs tab opens.
        app.nativeModules.filterIsInstance<HomeBridge>().single().setPremiumDebugOverride(true) // search is for subscribers

        screen.tapTab("Songs")
        screen.waitFor("the search bar") { screen.showsTag("songsTab-searchBar") }
        screen.tapTag("songsTab-searchBar")
        screen.waitFor("the search field") { screen.showsTag("songsTab-button-searchClose") }
        // The second tap comes once the open field shows its close button, so the expected count
        // of 2 is one event for each tap.
        screen.tapTag("songsTab-searchBar")
        host.settle(1000)
        assertEquals(2, searchBarPresses)
    }
}
