/*
 * Gives typed access to the views of the fragment_multi_line_score layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks up five child
 * views by id and stores them in the final fields of a new binding. It stops at the first missing
 * view and throws a NullPointerException naming it.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * <p>A binding class for the layout file {@code fragment_multi_line_score.xml}.</p>
 */
public final class FragmentMultiLineScoreBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the children, it is not found by id but is the view handed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ConstraintLayout multilineLayout;

  @NonNull
  public final ScrollView multilineScroll;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final FrameLayout scoreContainer;

  private FragmentMultiLineScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitButton, @NonNull ConstraintLayout multilineLayout,
      @NonNull ScrollView multilineScroll, @NonNull TextView nextButton,
      @NonNull FrameLayout scoreContainer) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.multilineLayout = multilineLayout;
    this.multilineScroll = multilineScroll;
    this.nextButton = nextButton;
    this.scoreContainer = scoreContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiLineScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiLineScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand, so bind always receives the layout's own
    // root, even when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_multi_line_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiLineScoreBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one so the failure path can report
      // which view was absent.
      id = R.id.exitButton;
      // The found view is cast to ImageView on assignment, so a different view class under this id
      // throws ClassCastException.
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.multilineLayout;
      ConstraintLayout multilineLayout = ViewBindings.findChildViewById(rootView, id);
      if (multilineLayout == null) {
        break missingId;
      }

      id = R.id.multilineScroll;
      ScrollView multilineScroll = ViewBindings.findChildViewById(rootView, id);
      if (multilineScroll == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      FrameLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all five children were found, so a
      // missing child is reported even when the root has another type.
      return new FragmentMultiLineScoreBinding((ConstraintLayout) rootView, exitButton,
          multilineLayout, multilineScroll, nextButton, scoreContainer);
    }
    // Turns the numeric id into a name of the form package:id/exitButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
