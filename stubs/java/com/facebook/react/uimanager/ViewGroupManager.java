// Stand-in for React Native's ViewGroupManager (react-android is not served here): a manager of views with children.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, ReactShadowNode> {}
