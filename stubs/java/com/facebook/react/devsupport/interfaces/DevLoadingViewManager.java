// Stand-in for React Native's DevLoadingViewManager (react-android is not served here): the dev-server loading banner.
package com.facebook.react.devsupport.interfaces;

import androidx.annotation.Nullable;

public interface DevLoadingViewManager {
  void showMessage(String message);

  void updateProgress(@Nullable String status, @Nullable Integer done, @Nullable Integer total);

  void hide();
}
