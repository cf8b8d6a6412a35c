// Stand-in for React Native's own R (react-android is not served here): its dev loading layout is the app's copy,
// res/layout/dev_loading_view.xml.
package com.facebook.react;

public final class R {
  public static final class layout {
    public static final int dev_loading_view = com.dralanex.piano.R.layout.dev_loading_view;
  }
}
