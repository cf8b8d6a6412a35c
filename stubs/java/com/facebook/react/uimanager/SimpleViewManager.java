// Stand-in for React Native's SimpleViewManager (react-android is not served here): a manager of views without
// React children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, ReactShadowNode> {}
