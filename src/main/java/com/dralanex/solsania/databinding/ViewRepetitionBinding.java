/*
 * Binds the view_repetition layout, a FrameLayout root holding an ImageView and a TextView, to
 * typed fields. inflate builds the tree and calls bind. bind finds circle_view and then
 * indicator_text under the root and returns a binding only if both exist. Otherwise it throws with
 * the name of the missing id.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

public final class ViewRepetitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circleView;

  @NonNull
  public final TextView indicatorText;

  private ViewRepetitionBinding(@NonNull FrameLayout rootView, @NonNull ImageView circleView,
      @NonNull TextView indicatorText) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRepetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRepetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is done separately, so
    // passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_repetition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRepetitionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If circle_view is missing, the block exits at once and indicator_text is never looked up, so
    // at most one missing id is reported per call.
    missingId: {
      id = R.id.circle_view;
      ImageView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.indicator_text;
      TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      return new ViewRepetitionBinding((FrameLayout) rootView, circleView, indicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
