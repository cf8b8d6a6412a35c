package com.dralanex.home.shared.domain.useCase.smpAuth

// Time allowed for the sign-in session: ten minutes.
private const val SESSION_TIMEOUT_MS = 10 * 60 * 1000L

// Grace period around dismissal of the sign-in session.
private const val DISMISS_GRACE_MS = 500L
