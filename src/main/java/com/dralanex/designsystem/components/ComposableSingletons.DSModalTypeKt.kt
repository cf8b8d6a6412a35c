/*
 * Builds previews of DSModalOverlay in its sheet and modal types, each shown as visible with a
 * dismiss callback that does nothing; the overlay's content comes from a sibling field that
 * renders SampleModalContent.
 */
package com.dralanex.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object `ComposableSingletons$DSModalTypeKt` {
    // Sheet overlay preview with a no-op dismiss callback
    internal val `lambda$-201268377`: @Composable () -> Unit = {
        DSModalOverlay(
            visible = true,
            type = DSModalType.Sheet,
            onDismiss = remember { {} },
            content = `ComposableSingletons$DSModalTypeKt`.`lambda$-2006961693`
        ) {}
    }

    /**
     * This field is read only when the sheet lambda runs, after the object has set every field, so
     * the forward reference sees a set value.
     */
    internal val `lambda$-2006961693`: @Composable () -> Unit = {
        SampleModalContent()
    }

    /**
     * Renders nothing.
     */
    internal val `lambda$1425701442`: @Composable () -> Unit = {}

    // Modal overlay preview with a no-op dismiss callback
    internal val `lambda$682320584`: @Composable () -> Unit = {
        DSModalOverlay(
            visible = true,
            type = DSModalType.Modal,
            onDismiss = remember { {} },
            content = `ComposableSingletons$DSModalTypeKt`.`lambda$-1123372732`
        ) {}
    }

    internal val `lambda$-1123372732`: @Composable () -> Unit = {
        SampleModalContent()
    }

    internal val `lambda$-1985676893`: @Composable () -> Unit = {}
}
