/*
 * Declares one compile-time integer constant, set to 2.
 */
package com.dralanex.home.shared.ui.error.model

const val RETRIES_BEFORE_SIGN_OUT = 2
