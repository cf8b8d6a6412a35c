/*
 * Presentation-aware screen whose presentation is narrowed to the modal type.
 */
package com.dralanex.platform.navigation

public interface ModalPresented : PresentationAware {

    /** Always [Presentation.Modal]. */
    override val presentation: Presentation.Modal
}
