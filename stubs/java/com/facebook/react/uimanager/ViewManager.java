// Stand-in for React Native's ViewManager (react-android is not served here): called members, plus what the host
// does with a manager: createView makes a view with the given tag as its id, updateProperties hands each prop to
// the @ReactProp setter of that name (a prop set to null, or removed, reaches the setter as null, false or 0).
package com.facebook.react.uimanager;

import android.view.View;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public void onDropViewInstance(T view) {}

  public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  public void updateProperties(T view, ReadableMap props) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop == null || !props.hasKey(prop.name())) continue;
      Class<?> type = method.getParameterTypes()[1];
      boolean isNull = props.isNull(prop.name());
      Object value;
      if (type == boolean.class) value = !isNull && props.getBoolean(prop.name());
      else if (type == int.class) value = isNull ? 0 : props.getInt(prop.name());
      else if (type == float.class) value = isNull ? 0f : (float) props.getDouble(prop.name());
      else if (type == double.class) value = isNull ? 0.0 : props.getDouble(prop.name());
      else if (isNull) value = null;
      else if (type == String.class) value = props.getString(prop.name());
      else if (type == ReadableArray.class) value = props.getArray(prop.name());
      else if (type == ReadableMap.class) value = props.getMap(prop.name());
      else if (type == Boolean.class) value = props.getBoolean(prop.name());
      else if (type == Integer.class) value = props.getInt(prop.name());
      else if (type == Double.class) value = props.getDouble(prop.name());
      else throw new IllegalArgumentException("Unsupported prop type " + type + " of " + prop.name());
      try {
        method.invoke(this, view, value);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        throw new IllegalStateException(cause);
      }
    }
  }
}
