package com.dralanex.home.shared.platform

/**
 * The values emitted by AppLifecycleObserver.state.
 */
enum class AppLifecycleState {

  /** The app is in the foreground. */
  FOREGROUND,

  /** The app is in the background. */
  BACKGROUND
}
