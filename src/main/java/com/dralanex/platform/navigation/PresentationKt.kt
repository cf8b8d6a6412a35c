@file:JvmName("PresentationKt")

package com.dralanex.platform.navigation

/**
 * Resolves this modal's container for a phone and for a tablet.
 */
fun Presentation.Modal.resolveContainers(): ModalContainers =
  ModalContainers(resolve(false), resolve(true))

/**
 * Resolves this stack transition's presentation.
 *
 * Exhaustive, so adding a new stack case forces this to be handled.
 */
fun Presentation.Stack.resolve(): StackTransition = when (this) {
  // The when has no else branch, so a new Stack case will not compile until it is mapped here.
  Presentation.Stack.Push -> StackTransition.Push
  Presentation.Stack.Cover -> StackTransition.Cover
}

/**
 * Resolves this modal's container for the given device type, following
 * [Presentation.Modal.DeviceTypeAware] to its phone or tablet choice.
 */
fun Presentation.Modal.resolve(isTablet: Boolean): ModalContainer = when (this) {
  // Sheet and Dialog ignore isTablet. resolveContainers passes false first, so the phone container
  // comes first.
  Presentation.Modal.Sheet -> ModalContainer.Sheet
  Presentation.Modal.Dialog -> ModalContainer.Dialog
  is Presentation.Modal.DeviceTypeAware -> (if (isTablet) tablet else phone).resolve(isTablet)
}
