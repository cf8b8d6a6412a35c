/*
 * Gives typed access to the views of the view_ble_media_midi layout, which is rooted in a
 * ConstraintLayout. inflate creates the tree and hands the root to bind. bind finds six
 * descendants by id in a fixed order. It either builds a binding holding all of them or throws a
 * NullPointerException naming the first one missing.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * <p>A binding class for the layout file {@code view_ble_media_midi.xml}.</p>
 */
public final class ViewBleMediaMidiBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * A ProgressBar found under the loadingView id, separate from loadingLayout, which has its own
   * lookup.
   */
  @NonNull
  public final ProgressBar loadingView;

  /**
   * Bound from the snake_case id lower_border, while the field uses the camel-case form;
   * upperBorder pairs with upper_border in the same way.
   */
  @NonNull
  public final View lowerBorder;

  @NonNull
  public final TextView textBLE;

  @NonNull
  public final View upperBorder;

  private ViewBleMediaMidiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingView, @NonNull View lowerBorder, @NonNull TextView textBLE,
      @NonNull View upperBorder) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
    this.lowerBorder = lowerBorder;
    this.textBLE = textBLE;
    this.upperBorder = upperBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBleMediaMidiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBleMediaMidiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind gets the layout root. parent, if given, only
    // supplies layout params until addView, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ble_media_midi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBleMediaMidiBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // id is assigned before every lookup so the failure path names the missing view, and the
      // lookups stop at the first view that is absent.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The id resource is lower_border, not lowerBorder, so renaming the id in the layout means
      // changing this reference.
      id = R.id.lower_border;
      // Typed as plain View, so any view class under this id is accepted without a cast failure.
      View lowerBorder = ViewBindings.findChildViewById(rootView, id);
      if (lowerBorder == null) {
        break missingId;
      }

      id = R.id.textBLE;
      TextView textBLE = ViewBindings.findChildViewById(rootView, id);
      if (textBLE == null) {
        break missingId;
      }

      id = R.id.upper_border;
      View upperBorder = ViewBindings.findChildViewById(rootView, id);
      if (upperBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six children were found.
      return new ViewBleMediaMidiBinding((ConstraintLayout) rootView, composeView, loadingLayout,
          loadingView, lowerBorder, textBLE, upperBorder);
    }
    // Turns the numeric id into a name such as package:id/upper_border for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
