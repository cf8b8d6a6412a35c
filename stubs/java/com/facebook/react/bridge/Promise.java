// Stand-in for React Native's com.facebook.react.bridge.Promise (react-android is not served here): what a
// @ReactMethod settles for the JS caller.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable String message, @Nullable Throwable throwable);

  void reject(Throwable throwable);
}
