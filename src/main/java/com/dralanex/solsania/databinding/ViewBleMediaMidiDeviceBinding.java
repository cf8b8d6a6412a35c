/*
 * Wraps an inflated device-row layout whose root is a LinearLayout holding a status and a title
 * TextView. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * required child by id and either builds the binding or throws, naming the first view it could not
 * find.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

public final class ViewBleMediaMidiDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewBleMediaMidiDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBleMediaMidiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBleMediaMidiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately, so the returned root is the
    // inflated layout itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.view_ble_media_midi_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBleMediaMidiDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the passed view is the layout's LinearLayout root; any other view type
      // fails here with a ClassCastException.
      return new ViewBleMediaMidiDeviceBinding((LinearLayout) rootView, statusTextView,
          titleTextView);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
