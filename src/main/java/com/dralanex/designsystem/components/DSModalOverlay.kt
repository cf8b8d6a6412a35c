/*
 * Draws screen content in a Box and layers a modal above it: a bottom sheet that slides up from
 * the bottom or a dialog that fades and scales in at the center. The content is drawn first and is
 * hidden from accessibility while anything covers it, and a scrim tap or Back calls the dismiss
 * callback. The single-modal overload picks one container and lets it draw its own fading scrim.
 * The list overload finds the topmost entry of each type, draws one shared scrim itself, and
 * passes each type to a tier layer that draws none.
 */
package com.dralanex.designsystem.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds a new provider from this theme on every read; the overlays use its default style whenever
 * the caller passes no style.
 */
val DSTheme.bottomSheet: DSBottomSheetStyleProvider

    get() = DSBottomSheetStyleProvider(this)

/**
 * Same as the sheet provider: a fresh provider per read, whose default the dialog overlay falls
 * back to.
 */
val DSTheme.modalDialog: DSModalDialogStyleProvider

    get() = DSModalDialogStyleProvider(this)

/**
 * Presents at most one modal, shown or hidden by isPresented. Only the style matching the
 * container is used: sheetStyle is ignored for Modal and modalDialogStyle for Sheet, and a null
 * style falls back to the theme default.
 */
@Composable
fun DSModalOverlay(
    isPresented: Boolean,
    container: DSModalType,
    onDismiss: () -> Unit,
    sheetStyle: DSBottomSheetStyle? = null,
    modalDialogStyle: DSModalDialogStyle? = null,
    modalContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val theme: DSTheme = LocalDSTheme.current

    // Intercept Back while presented and dismiss the modal instead of letting
    // the host handle it.
    if (isPresented) {
        // The handler is composed only while presented, so once the modal is hidden, Back reaches
        // the host again.
        BackHandler(onBack = onDismiss)
    }

    Box {
        // Content is drawn first so the scrim and the modal stack above it in the Box's drawing
        // order.
        CoveredContent(isPresented, content)

        when (container) {
            DSModalType.Sheet -> SheetOverlay(this, isPresented, style = sheetStyle ?: theme.bottomSheet.default, onDismiss, modalContent)
            DSModalType.Modal -> ModalDialogOverlay(this, isPresented, style = modalDialogStyle ?: theme.modalDialog.default, onDismiss, modalContent)
        }
    }
}

/**
 * Presents a stack of modals in which later list entries count as higher. The key string
 * identifies the entry passed to onDismiss, and dismissable decides, per entry, whether a scrim
 * tap or Back may dismiss it.
 */
@Composable
fun <T> DSModalOverlay(
    modals: List<T>,
    key: (T) -> String,
    typeFor: (T) -> DSModalType,
    onDismiss: (key: String) -> Unit,
    modalContent: @Composable (T) -> Unit,
    dismissable: (T) -> Boolean = { true },
    content: @Composable () -> Unit,
) {
    val theme: DSTheme = LocalDSTheme.current
    // Takes the last Sheet entry and the last Modal entry, in that order, and then the last one
    // found, so any dialog wins over any sheet. Example: [sheetA, dialogB, sheetC] gives
    // candidates sheetC and dialogB, so dialogB is active even though sheetC comes later in the
    // list.
    val active: T? = listOf(DSModalType.Sheet, DSModalType.Modal)
        .mapNotNull { type -> modals.lastOrNull { typeFor(it) == type } }
        .lastOrNull()
    // For a non-dismissable active entry this does nothing, yet the Back handler below stays
    // enabled, so Back is consumed with no effect.
    val dismiss: () -> Unit = {
        if (active != null && dismissable(active)) onDismiss(key(active))
    }

    // Back dismisses the topmost modal while one is shown.
    if (active != null) {
        BackHandler { dismiss() }
    }

    Box {
        CoveredContent(active != null, content)

        // Host-owned scrim; the tier layers draw none of their own.
        if (active != null) {
            val source = remember { MutableInteractionSource() }
            // The shared scrim takes the bottom sheet's default scrim colour even when a dialog is
            // active. It sits outside AnimatedVisibility, so it appears and vanishes at once
            // rather than fading.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(theme.bottomSheet.default.scrimColor)
                    .clickable(interactionSource = source, indication = null, onClick = dismiss)
                    .semantics(mergeDescendants = false) { hideFromAccessibility() },
            )
        }

        // The Sheet tier is composed before the Modal tier, so a dialog paints over a sheet, and
        // both paint over the shared scrim. A sheet below an open dialog therefore stays visible
        // and unscrimmed.
        ModalTierLayer(this, DSModalType.Sheet, modals, key, typeFor, dismissable, onDismiss, modalContent)
        ModalTierLayer(this, DSModalType.Modal, modals, key, typeFor, dismissable, onDismiss, modalContent)
    }
}

/**
 * Keeps content inside the same Box in both states, so toggling covered changes only its semantics
 * and leaves the content in place.
 */
@Composable
private fun CoveredContent(covered: Boolean, content: @Composable () -> Unit) {
    Box(
        modifier =
            if (covered) {
                Modifier.semantics(mergeDescendants = false) {
                    hideFromAccessibility()
                }
            } else {
                Modifier
            },
    ) { content() }
}

/**
 * Shows the topmost entry of one type, using the theme's default style for that type and no scrim
 * of its own.
 */
@Composable
private fun <T> ModalTierLayer(
    scope: BoxScope,
    type: DSModalType,
    modals: List<T>,
    key: (T) -> String,
    typeFor: (T) -> DSModalType,
    dismissable: (T) -> Boolean,
    onDismiss: (String) -> Unit,
    modalContent: @Composable (T) -> Unit,
) {
    val theme: DSTheme = LocalDSTheme.current
    val modal: T? = modals.lastOrNull { typeFor(it) == type }
    // Holds the last non-null entry for this tier across recompositions; it is written during
    // composition whenever an entry is present.
    val state: MutableState<T?> = remember { mutableStateOf(null) }
    if (modal != null) state.value = modal

    // Keep rendering the last shown modal while the exit animation runs.
    val localModal: T? = modal ?: state.value
    val content: @Composable () -> Unit = {
        if (localModal != null) modalContent(localModal)
    }
    val dismiss: () -> Unit = {
        if (modal != null && dismissable(modal)) onDismiss(key(modal))
    }

    when (type) {
        DSModalType.Sheet ->
            SheetOverlay(
                scope = scope,
                isPresented = modal != null,
                style = theme.bottomSheet.default,
                onDismiss = dismiss,
                modalContent = content,
                drawScrim = false,
            )

        DSModalType.Modal ->
            ModalDialogOverlay(
                scope = scope,
                isPresented = modal != null,
                style = theme.modalDialog.default,
                onDismiss = dismiss,
                modalContent = content,
                drawScrim = false,
            )
    }
}

/**
 * Places the sheet at the bottom centre of the host Box. It enters and exits by sliding a distance
 * equal to its full height, starting or ending fully off the bottom edge.
 */
@Composable
private fun SheetOverlay(
    scope: BoxScope,
    isPresented: Boolean,
    style: DSBottomSheetStyle,
    onDismiss: () -> Unit,
    modalContent: @Composable () -> Unit,
    drawScrim: Boolean = true,
) {

    if (drawScrim) {
        // The scrim fills the whole Box and fades with the sheet. It is composed before the sheet,
        // so the sheet paints above it and taps on the sheet never reach it.
        AnimatedVisibility(
            visible = isPresented,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            val source = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(style.scrimColor)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onDismiss,
                    )
                    .semantics(mergeDescendants = false) { hideFromAccessibility() },
            )
        }
    }

    // Alignment needs the host's BoxScope, which the scope parameter supplies because this
    // AnimatedVisibility is not called with a BoxScope receiver.
    AnimatedVisibility(
        visible = isPresented,
        modifier = with(scope) { Modifier.align(Alignment.BottomCenter) },
        enter = slideInVertically { fullHeight -> fullHeight },
        exit = slideOutVertically { fullHeight -> fullHeight },
    ) {
        val layoutDirection: LayoutDirection = LocalLayoutDirection.current
        val displayCutout: PaddingValues = WindowInsets.displayCutout.asPaddingValues()
        // Uses the larger side cutout on both sides to keep the sheet symmetric. Example: start
        // 0dp and end 24dp give 24dp padding on each side.
        val horizontalCutout: Dp = maxOf(
            displayCutout.calculateStartPadding(layoutDirection),
            displayCutout.calculateEndPadding(layoutDirection),
        )
        // Clipping before the background makes the fill follow the style shape, and padding after
        // the background lets the fill run under the cutout while the content stays clear of it.
        val sheetModifier: Modifier = Modifier
            .fillMaxWidth()
            // Consume the top safe-content inset and the horizontal cutout
            // that is applied as padding below.
            .consumeWindowInsets(WindowInsets.safeContent.only(WindowInsetsSides.Top))
            .consumeWindowInsets(PaddingValues(horizontal = horizontalCutout))
            .clip(style.shape)
            .background(style.backgroundColor)
            .padding(horizontal = horizontalCutout)
        val sheetInteractionSource = remember { MutableInteractionSource() }
        // The no-op clickable absorbs taps on the sheet so they do not fall through to the
        // dismissing scrim behind it.
        Column(
            modifier = sheetModifier
                .clickable(
                    interactionSource = sheetInteractionSource,
                    // No ripple on the full-width sheet surface.
                    indication = null,
                    onClick = {/* no-op */ },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            modalContent()
        }
    }

}

/**
 * Centres the dialog in the host Box. It fades in while scaling up from 90% size and reverses this
 * on exit, with an optional fading scrim drawn beneath it.
 */
@Composable
private fun ModalDialogOverlay(
    scope: BoxScope,
    isPresented: Boolean,
    style: DSModalDialogStyle,
    onDismiss: () -> Unit,
    modalContent: @Composable () -> Unit,
    drawScrim: Boolean = true,
) {

    if (drawScrim) {
        AnimatedVisibility(
            visible = isPresented,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            val source = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(style.scrimColor)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onDismiss,
                    )
                    .semantics(mergeDescendants = false) { hideFromAccessibility() },
            )
        }
    }

    AnimatedVisibility(
        visible = isPresented,
        modifier = with(scope) { Modifier.align(Alignment.Center) },
        enter = fadeIn() + scaleIn(initialScale = 0.9f),
        exit = fadeOut() + scaleOut(targetScale = 0.9f),
    ) {
        // Width-constrained dialog that consumes every safe-content inset.
        val dialogModifier = Modifier
            .widthIn(max = style.maxWidth)
            .consumeWindowInsets(WindowInsets.safeContent)
            .clip(style.shape)
            .background(style.backgroundColor)
        // Absorb touches so taps inside the dialog do not reach the dismissible scrim.
        val dialogInteractionSource = remember { MutableInteractionSource() }
        Column(
            modifier = dialogModifier
                .clickable(
                    interactionSource = dialogInteractionSource,
                    indication = null,
                    onClick = {/* no-op */ },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            modalContent()
        }
    }

}

/**
 * A sample body with a headline and a description, centred horizontally inside 32dp padding and
 * separated by a 16dp gap.
 */
@Composable
private fun SampleModalContent() {
    val theme: DSTheme = LocalDSTheme.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DSText(
            text = "Headline",
            style = theme.typography.titleM,
        )

        Spacer(Modifier.height(16.dp))

        DSText(
            text = "Description text should be placed here.",
            style = theme.typography.bodyM,
        )
    }
}

@DesignSystemPreviews
@Composable
private fun DSBottomSheetPreview() {
    DesignSystemPreview {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalDSTheme.current.colors.backgroundSurfaceCard),
        ) {
            DSButton(
                text = "Open bottom sheet",
                onClick = { },
            )
        }
    }
}

@DesignSystemPreviews
@Composable
private fun DSModalDialogPreview() {
    DesignSystemPreview {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalDSTheme.current.colors.backgroundSurfaceCard),
        ) {
            DSButton(
                text = "Open modal dialog",
                onClick = { },
            )
        }
    }
}
