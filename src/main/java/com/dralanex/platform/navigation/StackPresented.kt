package com.dralanex.platform.navigation

/**
 * A navigation item presented on a stack: its presentation is narrowed to a
 * [Presentation.Stack], resolved with [Presentation.Stack.resolve].
 */
interface StackPresented : PresentationAware {
    /**
     * Narrowed so that a modal presentation cannot be declared here.
     */
    override val presentation: Presentation.Stack
}
