/*
 * Hosts the Compose benefits slider inside an Android FrameLayout so React Native can place it. A
 * view model holds two callbacks that the Compose UI calls with an Info. Each callback sends that
 * Info as a React event tagged with this view's id.
 */
package com.dralanex.piano.component.view.implementation

import android.content.Context
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

import component.subscription.views.benefit.slider.BenefitsSliderView
import component.subscription.views.benefit.slider.model.BenefitsSliderPageList
import component.subscription.views.benefit.slider.model.BenefitsSliderViewModel
import component.subscription.views.benefit.slider.model.Info

class BenefitsSliderViewWrapper(context: Context) : FrameLayout(context) {
    /**
     * The cast requires a React context, which the view manager supplies. The id is read when the
     * event fires, after React has assigned it.
     */
    val onContinueButtonClick: (info: Info) -> Unit = {
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, "onContinueButtonClick", it.toEvent())
    }
    val onPageChange: (info: Info) -> Unit = {
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, "onPageChange", it.toEvent())
    }

    /**
     * Must stay below both callbacks because properties initialise in declaration order. If it
     * moved above them, it would capture uninitialised values.
     */
    val viewModel = BenefitsSliderViewModel(
        onContinueButtonClick = onContinueButtonClick,
        onPageChange = onPageChange,
    )

    init {
        val composeView = ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BenefitsSliderView(
                    pageList = BenefitsSliderPageList(),
                    model = viewModel
                )
            }
        }
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(composeView)
    }
}
