/*
 * Typed holder for the view_tempo_picker layout: a FrameLayout root containing a divider view, a
 * PauseMenuLabeledSwitchView, two title text views, a button and a NumberPicker. inflate creates
 * the tree, optionally adds it to a parent, and passes it to bind. bind searches for the six
 * children in declaration order and builds the instance only when all are present, so no public
 * field can be null. The first absent child becomes a NullPointerException carrying its resource
 * name.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuLabeledSwitchView;

public final class ViewTempoPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so a view of any type with the devider id satisfies the lookup.
   */
  @NonNull
  public final View devider;

  @NonNull
  public final PauseMenuLabeledSwitchView metronomeSwitch;

  @NonNull
  public final TextView metronomeTitle;

  @NonNull
  public final Button okTempoButton;

  @NonNull
  public final NumberPicker tempoPicker;

  @NonNull
  public final TextView tempoPickerTitle;

  private ViewTempoPickerBinding(@NonNull FrameLayout rootView, @NonNull View devider,
      @NonNull PauseMenuLabeledSwitchView metronomeSwitch, @NonNull TextView metronomeTitle,
      @NonNull Button okTempoButton, @NonNull NumberPicker tempoPicker,
      @NonNull TextView tempoPickerTitle) {
    this.rootView = rootView;
    this.devider = devider;
    this.metronomeSwitch = metronomeSwitch;
    this.metronomeTitle = metronomeTitle;
    this.okTempoButton = okTempoButton;
    this.tempoPicker = tempoPicker;
    this.tempoPickerTitle = tempoPickerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTempoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTempoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still applies parent's layout params to
    // the root. The explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tempo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTempoPickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and each failure breaks out here with id unchanged. For
    // example, a missing okTempoButton means devider, metronomeSwitch and metronomeTitle were
    // found, tempoPicker and tempoPickerTitle are skipped, and the message names okTempoButton.
    missingId: {
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.metronomeSwitch;
      PauseMenuLabeledSwitchView metronomeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (metronomeSwitch == null) {
        break missingId;
      }

      id = R.id.metronomeTitle;
      TextView metronomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (metronomeTitle == null) {
        break missingId;
      }

      id = R.id.okTempoButton;
      Button okTempoButton = ViewBindings.findChildViewById(rootView, id);
      if (okTempoButton == null) {
        break missingId;
      }

      id = R.id.tempoPicker;
      NumberPicker tempoPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempoPicker == null) {
        break missingId;
      }

      id = R.id.tempoPickerTitle;
      TextView tempoPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempoPickerTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ViewTempoPickerBinding((FrameLayout) rootView, devider, metronomeSwitch,
          metronomeTitle, okTempoButton, tempoPicker, tempoPickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
