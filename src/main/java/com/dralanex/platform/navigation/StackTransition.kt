package com.dralanex.platform.navigation

/**
 * How a destination is presented in the page/transition stack sense.
 *
 * This vocabulary is distinct from the modal layer ([ModalContainer]).
 */
enum class StackTransition {
    /** A push transition. */
    Push,

    /** A cover transition. */
    Cover,
}
