// Stand-in for React Native's ReadableMap (react-android is not served here): a string-keyed map from JS.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public interface ReadableMap {
  boolean hasKey(String name);

  boolean isNull(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  @Nullable String getString(String name);

  @Nullable ReadableArray getArray(String name);

  @Nullable ReadableMap getMap(String name);

  Iterator<Map.Entry<String, Object>> getEntryIterator();

  /** Plain Java values: nested maps and arrays become HashMap and ArrayList. */
  HashMap<String, Object> toHashMap();
}
