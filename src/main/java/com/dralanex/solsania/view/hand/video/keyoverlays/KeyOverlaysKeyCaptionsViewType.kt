package com.dralanex.solsania.view.hand.video.keyoverlays

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The hand video's key layer: one frame that is both the key overlays view and the key captions
 * view, so the fragment can add it to its layout and hand it to the animator in both roles.
 */
abstract class KeyOverlaysKeyCaptionsViewType(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr), KeyOverlaysViewType, KeyCaptionsViewType
