// Stand-in for React Native's RCTEventEmitter (react-android is not served here): direct events from a view (by its
// id) to its JS component; in the stand-in they reach the ReactContext's JSEventListeners.
package com.facebook.react.uimanager.events;

import androidx.annotation.Nullable;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {
  void receiveEvent(int targetTag, String eventName, @Nullable WritableMap event);
}
