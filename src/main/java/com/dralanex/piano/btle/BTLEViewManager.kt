/*
 * Hosts a BLEMediaMIDIFragment inside a React Native view. When React asks for a view, the
 * fragment is added to the current FragmentActivity with the manager's name as its tag, and its
 * root view is handed to React. When React drops that view, the matching fragment is removed.
 * Without a FragmentActivity, an empty full-size FrameLayout is returned instead.
 */
package com.dralanex.piano.btle

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.dralanex.solsania.view.midi.embeded.ble.BLEMediaMIDIFragment

class BTLEViewManager(val context: ReactApplicationContext) : ViewGroupManager<ViewGroup>() {

    override fun getName(): String {
        return "BTLEView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ViewGroup {
        val container = FrameLayout(reactContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Falls back to the empty container when there is no FragmentActivity or when the
        // fragment's view is not a ViewGroup.
        return addFragment() ?: container
    }

    override fun onDropViewInstance(view: ViewGroup) {
        super.onDropViewInstance(view)
        val fragmentActivity = context.currentActivity as? FragmentActivity
        if (fragmentActivity != null) {
            // Both add and remove use the manager name as the fragment tag. With several views,
            // the tagged fragment whose view is the dropped view is the one removed.
            val fragment = fragmentActivity.supportFragmentManager.fragments
                .firstOrNull { it.tag == name && it.view === view }
            if(fragment != null) {
                fragmentActivity.supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
            }
        }
    }

    private fun addFragment(): ViewGroup? {
        val fragmentActivity = context.currentActivity as? FragmentActivity
        if (fragmentActivity != null) {
            val fragment = BLEMediaMIDIFragment()
            fragmentActivity.supportFragmentManager.beginTransaction().add(fragment, name).commit()
            // Runs the add synchronously so the fragment has created its view before fragment.view
            // is read below; a plain commit would still leave it null at that point.
            fragmentActivity.supportFragmentManager.executePendingTransactions()
            val fragmentView = fragment.view
            if (fragmentView is ViewGroup)
                return fragmentView
        }
        return null
    }
}
