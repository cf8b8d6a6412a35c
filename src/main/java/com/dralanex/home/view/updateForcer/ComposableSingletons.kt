/*
 * Holds three composable lambdas, each rendering PreviewSurface with one set of update-forcer
 * preview data: two use the forced case and one the dismissible case.
 */
package com.dralanex.home.view.updateForcer

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.updateForcer.UpdateForcerPreviewData

@Suppress("UnusedReceiverParameter")
internal object ComposableSingletons {

    internal val lambda2132565356: @Composable () -> Unit = @Composable {
        PreviewSurface(UpdateForcerPreviewData.forced)
    }
    internal val lambda1573346015: @Composable () -> Unit = @Composable {
        PreviewSurface(UpdateForcerPreviewData.dismissible)
    }

    /**
     * Renders the same forced data as the first lambda, so the two show identical content.
     */
    internal val lambda1993504678: @Composable () -> Unit = @Composable {
        PreviewSurface(UpdateForcerPreviewData.forced)
    }

}
