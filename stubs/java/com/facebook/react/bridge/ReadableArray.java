// Stand-in for React Native's ReadableArray (react-android is not served here).
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.ArrayList;

public interface ReadableArray {
  int size();

  boolean isNull(int index);

  boolean getBoolean(int index);

  double getDouble(int index);

  int getInt(int index);

  @Nullable String getString(int index);

  @Nullable ReadableArray getArray(int index);

  @Nullable ReadableMap getMap(int index);

  /** Plain Java values: nested maps and arrays become HashMap and ArrayList. */
  ArrayList<Object> toArrayList();
}
