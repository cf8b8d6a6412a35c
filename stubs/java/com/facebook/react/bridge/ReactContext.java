// Stand-in for React Native's com.facebook.react.bridge.ReactContext (react-android is not served here): the called
// members, plus what a host without the JS runtime needs: onHostResume/onHostPause set the current activity,
// onActivityResult reaches the activity event listeners, and calls on JS modules (device event emitter, view event
// emitter) are delivered to the JSEventListeners that subscribed with addJSEventListener.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import androidx.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
  private final List<JSEventListener> jsEventListeners = new CopyOnWriteArrayList<>();
  private @Nullable WeakReference<Activity> currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public @Nullable Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  public void onHostResume(@Nullable Activity activity) {
    currentActivity = activity == null ? null : new WeakReference<>(activity);
  }

  public void onHostPause() {
    currentActivity = null;
  }

  /** There is no JS instance to lose here: events go to whoever subscribed. */
  public boolean hasActiveCatalystInstance() {
    return true;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.remove(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void addJSEventListener(JSEventListener listener) {
    jsEventListeners.add(listener);
  }

  public void removeJSEventListener(JSEventListener listener) {
    jsEventListeners.remove(listener);
  }

  /**
   * emit(name, data) and receiveEvent(viewTag, name, data) become onEvent calls on every subscribed listener; other
   * JS module calls are dropped.
   */
  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : jsInterface.getName();
          }
          if (method.getName().equals("emit")) {
            dispatch(-1, (String) args[0], args[1]);
          } else if (method.getName().equals("receiveEvent")) {
            dispatch((Integer) args[0], (String) args[1], args[2]);
          }
          return null;
        });
  }

  private void dispatch(int viewTag, String eventName, @Nullable Object data) {
    for (JSEventListener listener : jsEventListeners) {
      listener.onEvent(viewTag, eventName, data);
    }
  }
}
