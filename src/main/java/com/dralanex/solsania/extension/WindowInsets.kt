/*
 * Sets an insets callback that passes the insets on unchanged, then makes sure insets get
 * dispatched, either now or once the view is attached.
 */
package com.dralanex.solsania.extension

import android.view.View
import android.view.WindowInsets

fun View.doOnApplyWindowInsets(f : (view: View, windowInsets: WindowInsets) -> Unit) {
    setOnApplyWindowInsetsListener { view, insets ->
        f(view,insets)
        insets
    }

    // Insets only reach attached views, so a detached view waits for its attach event before
    // requesting them.
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {

            }

        })
    }
}
