package com.dralanex.platform.navigation

/**
 * Declares how a navigation item is presented.
 *
 * A declaration says what the item asks for. Two axes:
 *  - [Stack]: the transition used when pushed onto a navigation stack.
 *  - [Modal]: the container used when shown as a modal. May be [Modal.DeviceTypeAware],
 *             which defers the actual choice until the device type is known.
 */
sealed class Presentation {

    /** The transition used when the item is pushed onto a stack. */
    sealed class Stack : Presentation() {
        /**
         * The resolve function maps Push and Cover one-to-one onto StackTransition values of the
         * same name.
         */
        data object Push : Stack()
        data object Cover : Stack()
    }

    /** Where the item is presented as a modal. */
    sealed class Modal : Presentation() {
        /** Presented as a modal sheet. */
        data object Sheet : Modal()

        /** Presented as a modal dialog. */
        data object Dialog : Modal()

        /**
         * Chooses its [Modal] at the point of use based on the device type.
         * This is a declaration, not a concrete presentation: resolve it for a phone
         * or a tablet before it can be presented.
         */
        data class DeviceTypeAware(
            val phone: Modal,
            val tablet: Modal,
        ) : Modal()
    }

    companion object {
        /** Sheet on phone, dialog on tablet. */
        val SheetOnPhoneDialogOnTablet: Modal.DeviceTypeAware by lazy {
            // Built once on first access and then shared. Being a data class, it also equals any
            // DeviceTypeAware with the same phone and tablet choices.
            Modal.DeviceTypeAware(phone = Modal.Sheet, tablet = Modal.Dialog)
        }
    }
}
