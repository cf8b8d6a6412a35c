// Stand-in for React Native's NoSuchKeyException (react-android is not served here): a ReadableMap key is absent.
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
  public NoSuchKeyException(String msg) {
    super(msg);
  }
}
