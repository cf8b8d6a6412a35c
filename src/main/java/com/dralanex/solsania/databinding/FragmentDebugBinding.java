/*
 * Wraps the debug screen's layout and gives typed access to its views. inflate builds the view
 * tree from R.layout.fragment_debug and passes it to bind. bind looks up each required child by id
 * and stores the results in final fields for callers to read. The root is exposed through getRoot
 * and must be a ConstraintLayout, because bind casts it. Either a binding is built with every
 * child present, or bind throws before any binding object exists.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeExpectations;

  @NonNull
  public final TextView audioBufferFillSizeTextView;

  @NonNull
  public final TextView energyTextView;

  @NonNull
  public final TextView fpsTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView inputPeakTextView;

  @NonNull
  public final TextView mirgaLoadTextView;

  @NonNull
  public final TextView pitchesTextView;

  @NonNull
  public final ScrollView scrollView;

  private FragmentDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeExpectations, @NonNull TextView audioBufferFillSizeTextView,
      @NonNull TextView energyTextView, @NonNull TextView fpsTextView,
      @NonNull Guideline guideline, @NonNull TextView inputPeakTextView,
      @NonNull TextView mirgaLoadTextView, @NonNull TextView pitchesTextView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.activeExpectations = activeExpectations;
    this.audioBufferFillSizeTextView = audioBufferFillSizeTextView;
    this.energyTextView = energyTextView;
    this.fpsTextView = fpsTextView;
    this.guideline = guideline;
    this.inputPeakTextView = inputPeakTextView;
    this.mirgaLoadTextView = mirgaLoadTextView;
    this.pitchesTextView = pitchesTextView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so inflate returns the layout's own root rather
    // than the parent; attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; passing true with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so only the first missing id
    // is reported. For example, if both fpsTextView and scrollView are absent, the message names
    // fpsTextView.
    missingId: {
      id = R.id.activeExpectations;
      TextView activeExpectations = ViewBindings.findChildViewById(rootView, id);
      if (activeExpectations == null) {
        break missingId;
      }

      id = R.id.audioBufferFillSizeTextView;
      TextView audioBufferFillSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (audioBufferFillSizeTextView == null) {
        break missingId;
      }

      id = R.id.energyTextView;
      TextView energyTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyTextView == null) {
        break missingId;
      }

      id = R.id.fpsTextView;
      TextView fpsTextView = ViewBindings.findChildViewById(rootView, id);
      if (fpsTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inputPeakTextView;
      TextView inputPeakTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputPeakTextView == null) {
        break missingId;
      }

      id = R.id.mirgaLoadTextView;
      TextView mirgaLoadTextView = ViewBindings.findChildViewById(rootView, id);
      if (mirgaLoadTextView == null) {
        break missingId;
      }

      id = R.id.pitchesTextView;
      TextView pitchesTextView = ViewBindings.findChildViewById(rootView, id);
      if (pitchesTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, even after every child was found.
      return new FragmentDebugBinding((ConstraintLayout) rootView, activeExpectations,
          audioBufferFillSizeTextView, energyTextView, fpsTextView, guideline, inputPeakTextView,
          mirgaLoadTextView, pitchesTextView, scrollView);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
