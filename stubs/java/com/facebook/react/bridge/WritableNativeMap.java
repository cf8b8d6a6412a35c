// Stand-in for React Native's WritableNativeMap (react-android is not served here): held in Java, not in native
// memory. Numbers are kept as doubles, as JS has them; a missing key throws NoSuchKeyException and a value of
// another type UnexpectedNativeTypeException, as React Native's maps do.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  @Override public boolean hasKey(String name) { return values.containsKey(name); }

  /**
   * An absent key counts as null in this stub, unlike React Native's map, which throws
   * NoSuchKeyException for it.
   */
  @Override public boolean isNull(String name) { return values.get(name) == null; }

  @Override public boolean getBoolean(String name) { return get(name, Boolean.class); }

  @Override public double getDouble(String name) { return get(name, Double.class); }

  @Override public int getInt(String name) { return get(name, Double.class).intValue(); }

  @Override public @Nullable String getString(String name) { return get(name, String.class); }

  @Override public @Nullable ReadableArray getArray(String name) { return get(name, ReadableArray.class); }

  @Override public @Nullable ReadableMap getMap(String name) { return get(name, ReadableMap.class); }

  @Override public Iterator<Map.Entry<String, Object>> getEntryIterator() { return toHashMap().entrySet().iterator(); }

  @Override public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> e : values.entrySet()) map.put(e.getKey(), WritableNativeArray.toPlain(e.getValue()));
    return map;
  }

  @Override public void putNull(String key) { values.put(key, null); }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

  @Override public void putDouble(String key, double value) { values.put(key, value); }

  @Override public void putInt(String key, int value) { values.put(key, (double) value); }

  @Override public void putString(String key, @Nullable String value) { values.put(key, value); }

  /**
   * Any ReadableArray here, and any ReadableMap in putMap below, is kept; React Native's
   * WritableNativeMap refuses one that is not one of its native arrays or maps.
   */
  @Override public void putArray(String key, @Nullable ReadableArray value) { values.put(key, value); }

  @Override public void putMap(String key, @Nullable ReadableMap value) { values.put(key, value); }

  private <T> T get(String name, Class<T> type) {
    if (!values.containsKey(name)) throw new NoSuchKeyException(name);
    Object value = values.get(name);
    if (value != null && !type.isInstance(value)) {
      throw new UnexpectedNativeTypeException(name + " is " + value.getClass().getSimpleName() + ", not " + type.getSimpleName());
    }
    return type.cast(value);
  }

  @Override public boolean equals(Object other) {
    return other instanceof WritableNativeMap && values.equals(((WritableNativeMap) other).values);
  }

  @Override public int hashCode() { return values.hashCode(); }

  @Override public String toString() { return values.toString(); }
}
