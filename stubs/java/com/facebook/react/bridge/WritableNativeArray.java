// Stand-in for React Native's WritableNativeArray (react-android is not served here): held in Java, not in native
// memory; numbers are kept as doubles, as JS has them.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
  private final List<Object> values = new ArrayList<>();

  @Override public int size() { return values.size(); }

  @Override public boolean isNull(int index) { return values.get(index) == null; }

  @Override public boolean getBoolean(int index) { return get(index, Boolean.class); }

  @Override public double getDouble(int index) { return get(index, Double.class); }

  @Override public int getInt(int index) { return get(index, Double.class).intValue(); }

  @Override public @Nullable String getString(int index) { return get(index, String.class); }

  @Override public @Nullable ReadableArray getArray(int index) { return get(index, ReadableArray.class); }

  @Override public @Nullable ReadableMap getMap(int index) { return get(index, ReadableMap.class); }

  @Override public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : values) list.add(toPlain(value));
    return list;
  }

  @Override public void pushNull() { values.add(null); }

  @Override public void pushBoolean(boolean value) { values.add(value); }

  @Override public void pushDouble(double value) { values.add(value); }

  @Override public void pushInt(int value) { values.add((double) value); }

  @Override public void pushString(@Nullable String value) { values.add(value); }

  /**
   * Any ReadableArray is stored as it is, and pushMap below takes any ReadableMap; React Native's
   * WritableNativeArray refuses a value that is not one of its native arrays or maps.
   */
  @Override public void pushArray(@Nullable ReadableArray array) { values.add(array); }

  @Override public void pushMap(@Nullable ReadableMap map) { values.add(map); }

  private <T> T get(int index, Class<T> type) {
    Object value = values.get(index);
    if (value != null && !type.isInstance(value)) {
      throw new UnexpectedNativeTypeException(index + " is " + value.getClass().getSimpleName() + ", not " + type.getSimpleName());
    }
    return type.cast(value);
  }

  static @Nullable Object toPlain(@Nullable Object value) {
    if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
    if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
    return value;
  }

  @Override public boolean equals(Object other) {
    return other instanceof WritableNativeArray && values.equals(((WritableNativeArray) other).values);
  }

  @Override public int hashCode() { return values.hashCode(); }

  @Override public String toString() { return values.toString(); }
}
