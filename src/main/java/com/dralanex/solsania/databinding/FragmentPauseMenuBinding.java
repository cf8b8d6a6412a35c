/*
 * Gives typed access to the views of the fragment_pause_menu layout. inflate turns the layout into
 * a view tree and passes its root to bind. bind looks up fifteen descendants by id in a fixed
 * order, keeps the root itself as container, and stores all of them in final fields. The first
 * descendant it cannot find ends the lookup and is named in a NullPointerException, so a binding
 * either holds every view or is never created. Callers reach the buttons, labels and pulsators
 * through the public fields and the root through getRoot.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;
import com.dralanex.solsania.view.hud.pause.menu.InteractiveImageButton;
import com.dralanex.solsania.view.hud.pause.menu.PauseMenuLabeledSwitchView;
import com.dralanex.solsania.view.hud.pause.menu.PulsatingBackground;

/**
 * <p>A binding class for the layout file {@code fragment_pause_menu.xml}.</p>
 */
public final class FragmentPauseMenuBinding implements ViewBinding {
  /**
   * Root of the tree; holds the same FrameLayout object as container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout blobCL;

  /**
   * Set from the cast root, not from an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final InteractiveImageButton exitButton;

  @NonNull
  public final PauseMenuLabeledSwitchView feedbackSwitch;

  @NonNull
  public final InteractiveImageButton loopButton;

  /**
   * Declared as a plain Button while the other control buttons are InteractiveImageButton, so the
   * view under the nextButton id must be a Button or a subclass of it.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final InteractiveImageButton pauseButton;

  @NonNull
  public final InteractiveImageButton playButton;

  @NonNull
  public final InteractiveImageButton restartButton;

  @NonNull
  public final TextView restartLabel;

  @NonNull
  public final PulsatingBackground restartPulsator;

  @NonNull
  public final InteractiveImageButton tempoButton;

  @NonNull
  public final ConstraintLayout tempoContainer;

  @NonNull
  public final TextView tempoLabel;

  @NonNull
  public final PulsatingBackground tempoPulsator;

  @NonNull
  public final TextView tempoTextView;

  /**
   * Private; bind is its only caller, and it calls it only after every view passed its null check.
   */
  private FragmentPauseMenuBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout blobCL, @NonNull FrameLayout container,
      @NonNull InteractiveImageButton exitButton,
      @NonNull PauseMenuLabeledSwitchView feedbackSwitch,
      @NonNull InteractiveImageButton loopButton, @NonNull Button nextButton,
      @NonNull InteractiveImageButton pauseButton, @NonNull InteractiveImageButton playButton,
      @NonNull InteractiveImageButton restartButton, @NonNull TextView restartLabel,
      @NonNull PulsatingBackground restartPulsator,
      @NonNull InteractiveImageButton tempoButton, @NonNull ConstraintLayout tempoContainer,
      @NonNull TextView tempoLabel, @NonNull PulsatingBackground tempoPulsator,
      @NonNull TextView tempoTextView) {
    this.rootView = rootView;
    this.blobCL = blobCL;
    this.container = container;
    this.exitButton = exitButton;
    this.feedbackSwitch = feedbackSwitch;
    this.loopButton = loopButton;
    this.nextButton = nextButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.restartButton = restartButton;
    this.restartLabel = restartLabel;
    this.restartPulsator = restartPulsator;
    this.tempoButton = tempoButton;
    this.tempoContainer = tempoContainer;
    this.tempoLabel = tempoLabel;
    this.tempoPulsator = tempoPulsator;
    this.tempoTextView = tempoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPauseMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent, which leaves the root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPauseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because attaching through inflate would return
    // parent rather than the layout root that bind needs. parent still supplies layout params, and
    // addView then attaches the root.
    View root = inflater.inflate(R.layout.fragment_pause_menu, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPauseMenuBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // blobCL is checked before the root is cast, so a missing blobCL is reported even when the
      // root is not a FrameLayout.
      id = R.id.blobCL;
      ConstraintLayout blobCL = ViewBindings.findChildViewById(rootView, id);
      if (blobCL == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout. It runs after blobCL
      // was found and before the remaining lookups.
      FrameLayout container = (FrameLayout) rootView;

      // From here each step sets id before its lookup, so a break leaves id naming exactly the
      // absent view. With restartLabel and tempoLabel both missing, only restartLabel is reported
      // because it comes first.
      id = R.id.exitButton;
      InteractiveImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.feedbackSwitch;
      // The result is cast to PauseMenuLabeledSwitchView on assignment. A view of another class
      // under this id throws ClassCastException instead of reaching the missing-view path.
      PauseMenuLabeledSwitchView feedbackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSwitch == null) {
        break missingId;
      }

      id = R.id.loopButton;
      InteractiveImageButton loopButton = ViewBindings.findChildViewById(rootView, id);
      if (loopButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      InteractiveImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      InteractiveImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.restartButton;
      InteractiveImageButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartLabel;
      TextView restartLabel = ViewBindings.findChildViewById(rootView, id);
      if (restartLabel == null) {
        break missingId;
      }

      id = R.id.restartPulsator;
      PulsatingBackground restartPulsator = ViewBindings.findChildViewById(rootView, id);
      if (restartPulsator == null) {
        break missingId;
      }

      id = R.id.tempoButton;
      InteractiveImageButton tempoButton = ViewBindings.findChildViewById(rootView, id);
      if (tempoButton == null) {
        break missingId;
      }

      id = R.id.tempoContainer;
      ConstraintLayout tempoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tempoContainer == null) {
        break missingId;
      }

      id = R.id.tempoLabel;
      TextView tempoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tempoLabel == null) {
        break missingId;
      }

      id = R.id.tempoPulsator;
      PulsatingBackground tempoPulsator = ViewBindings.findChildViewById(rootView, id);
      if (tempoPulsator == null) {
        break missingId;
      }

      id = R.id.tempoTextView;
      TextView tempoTextView = ViewBindings.findChildViewById(rootView, id);
      if (tempoTextView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the root goes in twice, as rootView and
      // as container.
      return new FragmentPauseMenuBinding((FrameLayout) rootView, blobCL, container, exitButton,
          feedbackSwitch, loopButton, nextButton, pauseButton, playButton, restartButton,
          restartLabel, restartPulsator, tempoButton, tempoContainer, tempoLabel, tempoPulsator,
          tempoTextView);
    }
    // getResourceName gives a name of the form package:id/tempoPulsator, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing a required view fails while binding rather than leaving a
    // null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
