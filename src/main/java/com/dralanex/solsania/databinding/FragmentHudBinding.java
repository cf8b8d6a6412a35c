/*
 * Gives typed access to the views of the fragment_hud layout. inflate builds the view tree from
 * the layout and hands its root to bind. bind finds each required child by id and stores it in a
 * final field, or throws if any child is absent. The root FrameLayout doubles as the container
 * field, so only nine child ids are looked up. Once built, the binding does not change, and
 * callers reach the tree through getRoot and the public fields.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;
import com.dralanex.solsania.view.hud.loading.LoadingView;
import com.dralanex.solsania.view.hud.repetition.indicator.TaskRepetitionView;

/**
 * <p>A binding class for the layout file {@code fragment_hud.xml}.</p>
 */
public final class FragmentHudBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout feedbackContainer;

  @NonNull
  public final ComposeView feedbackLoopOnboardingOverlay;

  @NonNull
  public final ComposeView feedbackLoopSuccessOverlay;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout pauseMenuContainer;

  @NonNull
  public final ComposeView practiceLoopIndicatorOverlay;

  @NonNull
  public final ComposeView smartButtonOnboardingOverlay;

  @NonNull
  public final TaskRepetitionView taskIndicator;

  @NonNull
  public final ComposeView tempoChangeIndicatorOverlay;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   */
  private FragmentHudBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout feedbackContainer,
      @NonNull ComposeView feedbackLoopOnboardingOverlay,
      @NonNull ComposeView feedbackLoopSuccessOverlay, @NonNull LoadingView loadingView,
      @NonNull FrameLayout pauseMenuContainer,
      @NonNull ComposeView practiceLoopIndicatorOverlay,
      @NonNull ComposeView smartButtonOnboardingOverlay, @NonNull TaskRepetitionView taskIndicator,
      @NonNull ComposeView tempoChangeIndicatorOverlay) {
    this.rootView = rootView;
    this.container = container;
    this.feedbackContainer = feedbackContainer;
    this.feedbackLoopOnboardingOverlay = feedbackLoopOnboardingOverlay;
    this.feedbackLoopSuccessOverlay = feedbackLoopSuccessOverlay;
    this.loadingView = loadingView;
    this.pauseMenuContainer = pauseMenuContainer;
    this.practiceLoopIndicatorOverlay = practiceLoopIndicatorOverlay;
    this.smartButtonOnboardingOverlay = smartButtonOnboardingOverlay;
    this.taskIndicator = taskIndicator;
    this.tempoChangeIndicatorOverlay = tempoChangeIndicatorOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHudBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving it detached. Attaching is then done by hand so that root, not
    // parent, is what gets bound. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHudBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than with the missing-view exception.
      FrameLayout container = (FrameLayout) rootView;
      id = R.id.feedbackContainer;
      // The lookup searches the root's descendants for this id. The result is cast to the declared
      // type on assignment, so a view with this id but another class fails with
      // ClassCastException.
      FrameLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so when the break fires, id still names the view that
      // was absent. Lookups run in this order and the first absent view ends the search: with
      // loadingView and taskIndicator both missing, only loadingView is reported.
      id = R.id.feedbackLoopOnboardingOverlay;
      ComposeView feedbackLoopOnboardingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoopOnboardingOverlay == null) {
        break missingId;
      }

      id = R.id.feedbackLoopSuccessOverlay;
      ComposeView feedbackLoopSuccessOverlay = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoopSuccessOverlay == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pauseMenuContainer;
      FrameLayout pauseMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (pauseMenuContainer == null) {
        break missingId;
      }

      id = R.id.practiceLoopIndicatorOverlay;
      ComposeView practiceLoopIndicatorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (practiceLoopIndicatorOverlay == null) {
        break missingId;
      }

      id = R.id.smartButtonOnboardingOverlay;
      ComposeView smartButtonOnboardingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (smartButtonOnboardingOverlay == null) {
        break missingId;
      }

      id = R.id.taskIndicator;
      TaskRepetitionView taskIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicator == null) {
        break missingId;
      }

      id = R.id.tempoChangeIndicatorOverlay;
      ComposeView tempoChangeIndicatorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tempoChangeIndicatorOverlay == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root goes in twice, as rootView and
      // as container.
      return new FragmentHudBinding((FrameLayout) rootView, container, feedbackContainer,
          feedbackLoopOnboardingOverlay, feedbackLoopSuccessOverlay, loadingView,
          pauseMenuContainer, practiceLoopIndicatorOverlay, smartButtonOnboardingOverlay,
          taskIndicator, tempoChangeIndicatorOverlay);
    }
    // getResourceName turns the numeric id into a name of the form package:id/loadingView, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any required view fails at binding time instead of leaving a
    // null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
