// Stand-in for React Native's UiThreadUtil (react-android is not served here): runs work on the main looper, at
// once when already on it.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
  private static Handler mainHandler;

  private UiThreadUtil() {}

  public static boolean isOnUiThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public static void runOnUiThread(Runnable runnable) {
    if (isOnUiThread()) {
      runnable.run();
      return;
    }
    synchronized (UiThreadUtil.class) {
      if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
    }
    mainHandler.post(runnable);
  }
}
