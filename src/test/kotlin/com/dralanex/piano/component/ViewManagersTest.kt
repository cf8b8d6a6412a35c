/*
 * Each test calls show, which builds a fresh AppCompatActivity, resumes the React context on it
 * and adds a listener that records every JS event. show then makes the view through the manager
 * with the given tag, sets it as the activity's content and settles. Managers are picked from the
 * app's list by type with single(), which fails if a type is absent or repeated. The tests read
 * the state that show leaves behind: the events list, the activity and the returned view.
 */
package com.dralanex.piano.component

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.product.dralanex.DralanexAction
import com.dralanex.home.shared.product.dralanex.DralanexDestination
import com.dralanex.home.shared.product.dralanex.DralanexEffect
import com.dralanex.home.shared.product.dralanex.DralanexFunnel
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexOffersRequest
import com.dralanex.home.shared.product.dralanex.DralanexState
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import com.dralanex.piano.btle.BTLEViewManager
import com.dralanex.piano.component.view.implementation.AppNavigationViewManager
import com.dralanex.piano.component.view.implementation.BenefitsSliderViewManager
import com.dralanex.piano.component.view.implementation.DralanexHomeViewManager
import com.dralanex.solsania.view.midi.embeded.ble.BLEMediaMIDIFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The view managers as React Native uses them: each view is made through the manager the app's packages list
 * (AppNavigationView's manager is made directly: no package lists it), on the app's React context, shown in an
 * activity, given props as the JS side sets them, and its content and events are read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ViewManagersTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * This is a getter, so each use fetches the application from ApplicationProvider.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Each entry holds the view tag, the event name and the event data, in the order the listener
     * received them.
     */
    private val events = mutableListOf<Triple<Int, String, ReadableMap>>()
    /**
     * show sets this field, so it may be read only after show has run.
     */
    private lateinit var activity: AppCompatActivity

    private fun <V : View> show(manager: ViewManager<V, *>, tag: Int): V {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        app.reactContext.onHostResume(activity)
        // The cast requires every event's data to be a ReadableMap; any other data makes the
        // listener throw.
        app.reactContext.addJSEventListener { viewTag, name, data -> events += Triple(viewTag, name, data as ReadableMap) }
        // The tag is the React view tag that events carry back; the slider test checks that all of
        // them have 12.
        val view = manager.createView(tag, ThemedReactContext(app.reactContext, activity))
        activity.setContentView(view)
        host.settle(500)
        return view
    }

    @Test
    fun dralanexHomeViewHandsTheFunnelAndOffersPropsToTheRoot() {
        val manager = app.viewManagers.filterIsInstance<DralanexHomeViewManager>().single()
        val view = show(manager, 11)
        // The props arrive as a JS map. The assertion below expects "lesson" to become
        // DralanexFunnel.Lesson, and "offer-7" with "timer" to become DralanexOffersRequest with
        // PaywallTrigger.Timer.
        manager.updateProperties(view, Arguments.createMap().apply {
            putString("funnel", "lesson")
            putMap("offers", Arguments.createMap().apply { putString("id", "offer-7"); putString("trigger", "timer") })
        })
        // The host is settled and Compose brought to idle before the view model's state is read.
        host.settle(500)
        compose.waitForIdle()

        // The root navigation view model is fetched from Koin's global context, and the props are
        // compared with its state's host field.
        val root = GlobalContext.get().get<AppNavigationViewModel<DralanexState, DralanexDestination, DralanexAction, DralanexEffect>>()
        assertEquals(DralanexHostProps(DralanexFunnel.Lesson, DralanexOffersRequest("offer-7", PaywallTrigger.Timer)), root.state.value.host)
    }

    @Test
    fun benefitsSliderViewSendsItsPageAndContinueEventsToItsComponent() {
        val manager = app.viewManagers.filterIsInstance<BenefitsSliderViewManager>().single()
        show(manager, 12)
        // After one click the list holds three events. The first page change, to page 1, is
        // recorded before the click's own event, which also reports page 1; the move to page 2
        // comes last.
        compose.onNodeWithText("Continue").performClick()
        compose.waitForIdle()

        assertEquals(listOf("onPageChange", "onContinueButtonClick", "onPageChange"), events.map { it.second })
        assertEquals(listOf(1, 1, 2), events.map { it.third.getInt("page") })
        assertTrue(events.all { it.first == 12 && it.third.getInt("numberOfPages") == 4 })
        // Every recorded event name must be among the direct event types the manager exports.
        assertTrue(manager.getExportedCustomDirectEventTypeConstants().keys.containsAll(events.map { it.second }))
    }

    @Test
    fun btleViewIsTheBleDeviceListFragmentsViewUntilDropped() {
        val manager = app.viewManagers.filterIsInstance<BTLEViewManager>().single()
        val view = show(manager, 13)
        // The manager's view is expected to be the view of a BLEMediaMIDIFragment added under the
        // tag "BTLEView".
        val fragment = activity.supportFragmentManager.findFragmentByTag("BTLEView")
        assertTrue(fragment is BLEMediaMIDIFragment)
        assertSame(fragment!!.view, view)

        manager.onDropViewInstance(view)
        // Pending fragment transactions are run first, so a removal queued by onDropViewInstance
        // shows in the lookup below.
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("BTLEView"))
    }

    @Test
    fun appNavigationViewShowsTheLoadingIndicator() {
        // This manager is built directly on the app's React context rather than taken from
        // app.viewManagers.
        val view = show(AppNavigationViewManager(app.reactContext), 14)
        assertTrue(view.getChildAt(0) is ComposeView)
        // An indeterminate progress node stands for the loading indicator drawn inside the
        // ComposeView child.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
    }
}
