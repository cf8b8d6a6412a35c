// Part of the React Native stand-in (no such type in react-android): what stands for the JS side's subscriptions.
// Every event a native module or view sends to JS (device events, direct view events) reaches the listeners that
// subscribed with ReactContext.addJSEventListener. viewTag is the sending view's id for view events, -1 otherwise.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface JSEventListener {
  void onEvent(int viewTag, String eventName, @Nullable Object data);
}
