// Stand-in for React Native's UnexpectedNativeTypeException (react-android is not served here): a value read as the
// wrong type.
package com.facebook.react.bridge;

public class UnexpectedNativeTypeException extends RuntimeException {
  public UnexpectedNativeTypeException(String msg) {
    super(msg);
  }
}
