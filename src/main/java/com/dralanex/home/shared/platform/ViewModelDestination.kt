package com.dralanex.home.shared.platform

import com.dralanex.platform.navigation.Instance

interface ViewModelDestination : Instance {
    /** The [ViewModel] backing the current view. */
    val viewModel: ViewModel<*>

    /** Set false for non-owning shallow copies of destinations. */
    val ownsViewModel: Boolean
        get() = true

    /**
     * Shallow copies share the view model, so only the owning destination clears it.
     */
    override fun onRemoved() {
        if (ownsViewModel) {
            viewModel.onRemoved()
        }
    }
}
