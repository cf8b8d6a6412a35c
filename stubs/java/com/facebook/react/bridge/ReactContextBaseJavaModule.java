// Stand-in for React Native's ReactContextBaseJavaModule (react-android is not served here): a native module bound
// to the React context it was made with; constants are what JS reads once, at start.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final @Nullable ReactApplicationContext reactApplicationContext;

  public ReactContextBaseJavaModule() {
    this(null);
  }

  public ReactContextBaseJavaModule(@Nullable ReactApplicationContext reactContext) {
    this.reactApplicationContext = reactContext;
  }

  public @Nullable Map<String, Object> getConstants() {
    return null;
  }

  /** Called when the React instance that holds this module is torn down. */
  public void invalidate() {}

  protected final ReactApplicationContext getReactApplicationContext() {
    if (reactApplicationContext == null) {
      throw new IllegalStateException("This module was made without a React context");
    }
    return reactApplicationContext;
  }
}
