// Stand-in for React Native's DeviceEventManagerModule (react-android is not served here): only its emitter
// interface, whose events reach the ReactContext's JSEventListeners (JS's DeviceEventEmitter subscribers).
package com.facebook.react.modules.core;

import androidx.annotation.Nullable;
import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, @Nullable Object data);
  }
}
