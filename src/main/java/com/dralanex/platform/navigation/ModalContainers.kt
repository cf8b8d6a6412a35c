package com.dralanex.platform.navigation

/** The map for modal container presentation option by device kind. */
public data class ModalContainers(
    val phone: ModalContainer,
    val tablet: ModalContainer,
) {
    /**
     * For example, ModalContainers(Sheet, Dialog).forDevice(true) gives Dialog.
     */
    public fun forDevice(isTablet: Boolean): ModalContainer =
        if (isTablet) tablet else phone

    public companion object {
        /** Sheet on every device form-factor. */
        public val Sheet: ModalContainers =
            ModalContainers(ModalContainer.Sheet, ModalContainer.Sheet)
    }
}
