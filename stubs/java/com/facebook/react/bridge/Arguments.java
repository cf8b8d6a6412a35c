// Stand-in for React Native's com.facebook.react.bridge.Arguments (react-android is not served here): builds JS
// maps and arrays from Java values. Booleans, strings, nulls, maps, lists and Java arrays keep their shape; every
// other Number becomes a double; any other value is refused with IllegalArgumentException.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() { return new WritableNativeMap(); }

  public static WritableArray createArray() { return new WritableNativeArray(); }

  public static WritableNativeMap makeNativeMap(@Nullable Map<String, Object> objects) {
    WritableNativeMap map = new WritableNativeMap();
    if (objects == null) return map;
    for (Map.Entry<String, Object> entry : objects.entrySet()) {
      Object value = makeNativeObject(entry.getValue());
      String key = entry.getKey();
      if (value == null) map.putNull(key);
      else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
      else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
      else if (value instanceof String) map.putString(key, (String) value);
      else if (value instanceof ReadableArray) map.putArray(key, (ReadableArray) value);
      else if (value instanceof ReadableMap) map.putMap(key, (ReadableMap) value);
      else throw new IllegalArgumentException("Could not convert " + value.getClass());
    }
    return map;
  }

  public static WritableNativeArray makeNativeArray(@Nullable List<?> objects) {
    WritableNativeArray array = new WritableNativeArray();
    if (objects == null) return array;
    for (Object item : objects) {
      Object value = makeNativeObject(item);
      if (value == null) array.pushNull();
      else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
      else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
      else if (value instanceof String) array.pushString((String) value);
      else if (value instanceof ReadableArray) array.pushArray((ReadableArray) value);
      else if (value instanceof ReadableMap) array.pushMap((ReadableMap) value);
      else throw new IllegalArgumentException("Could not convert " + value.getClass());
    }
    return array;
  }

  @SuppressWarnings("unchecked")
  private static @Nullable Object makeNativeObject(@Nullable Object value) {
    if (value instanceof Map) return makeNativeMap((Map<String, Object>) value);
    if (value instanceof List) return makeNativeArray((List<?>) value);
    if (value != null && value.getClass().isArray()) {
      Object[] items = new Object[Array.getLength(value)];
      for (int i = 0; i < items.length; i++) items[i] = Array.get(value, i);
      return makeNativeArray(java.util.Arrays.asList(items));
    }
    // Any other value, a Bundle included, is returned unchanged and then refused by the caller
    // with IllegalArgumentException, unlike React Native's Arguments, which turns a Bundle into a
    // map.
    return value;
  }
}
