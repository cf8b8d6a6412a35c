// Stand-in for React Native's JavaScriptModule (react-android is not served here): an interface whose calls go to JS.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
