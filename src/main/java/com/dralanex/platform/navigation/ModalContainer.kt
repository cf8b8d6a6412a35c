package com.dralanex.platform.navigation

/**
 * The modal container to present a screen in.
 */
public enum class ModalContainer {
    /**
     *  Bottom sheet.
     */
    Sheet,

    /**
     *  Centered dialog.
     */
    Dialog,
}
