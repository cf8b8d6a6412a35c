/*
 * Gives typed access to the four child views of the view_feedback_switch layout and to its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind finds the
 * label, thumb, title and track by id in that order and builds the binding only if all four exist.
 * Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * <p>A binding class for the layout file {@code view_feedback_switch.xml}.</p>
 */
public final class ViewFeedbackSwitchBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is supplied to bind rather than looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackLabel;

  @NonNull
  public final ImageView feedbackThumb;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final ImageView feedbackTrack;

  private ViewFeedbackSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackLabel, @NonNull ImageView feedbackThumb,
      @NonNull TextView feedbackTitle, @NonNull ImageView feedbackTrack) {
    this.rootView = rootView;
    this.feedbackLabel = feedbackLabel;
    this.feedbackThumb = feedbackThumb;
    this.feedbackTitle = feedbackTitle;
    this.feedbackTrack = feedbackTrack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an explicit addView keeps the layout root as what bind
    // receives. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_feedback_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackSwitchBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched, so a break
      // reports that view. With feedbackThumb and feedbackTrack both absent, only feedbackThumb is
      // named.
      id = R.id.feedbackLabel;
      TextView feedbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLabel == null) {
        break missingId;
      }

      id = R.id.feedbackThumb;
      // The assignment casts to ImageView, so a view of another class under this id throws
      // ClassCastException.
      ImageView feedbackThumb = ViewBindings.findChildViewById(rootView, id);
      if (feedbackThumb == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.feedbackTrack;
      ImageView feedbackTrack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTrack == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed.
      return new ViewFeedbackSwitchBinding((ConstraintLayout) rootView, feedbackLabel,
          feedbackThumb, feedbackTitle, feedbackTrack);
    }
    // getResourceName gives a name of the form package:id/feedbackThumb for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
