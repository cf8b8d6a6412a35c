package com.dralanex.solsania.view.flyer

import android.view.View
import kotlinx.coroutines.flow.Flow

/**
 * Each view is emitted once when created; late collectors get no earlier views.
 */
interface FlyerFeedbackOverlayStateReaderType {
    /** Flow emitting newly created feedback-view */
    val overlayViewStream: Flow<View>
}
