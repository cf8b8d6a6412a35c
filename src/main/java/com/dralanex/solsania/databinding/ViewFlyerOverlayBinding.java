/*
 * Gives typed access to the views of the view_flyer_overlay layout, which is rooted in a
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind finds five
 * descendants by id: three InteractiveImageButtons and two plain Views. It either stores all of
 * them in a new binding or throws a NullPointerException naming the first one missing.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;
import com.dralanex.solsania.view.hud.pause.menu.InteractiveImageButton;

/**
 * <p>A binding class for the layout file {@code view_flyer_overlay.xml}.</p>
 */
public final class ViewFlyerOverlayBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view given to bind, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveImageButton closeButton;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View leftBorderView;

  @NonNull
  public final InteractiveImageButton leftIconView;

  @NonNull
  public final View rightBorderView;

  @NonNull
  public final InteractiveImageButton rightIconView;

  private ViewFlyerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveImageButton closeButton, @NonNull View leftBorderView,
      @NonNull InteractiveImageButton leftIconView, @NonNull View rightBorderView,
      @NonNull InteractiveImageButton rightIconView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.leftBorderView = leftBorderView;
    this.leftIconView = leftIconView;
    this.rightBorderView = rightBorderView;
    this.rightIconView = rightIconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlyerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlyerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root. The explicit addView below
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_flyer_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlyerOverlayBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Lookups run in field order with id updated first, so the break leaves id on the absent
      // view. If closeButton is missing, nothing after it is searched.
      id = R.id.closeButton;
      // The cast to InteractiveImageButton happens on assignment, so another class under this id
      // throws ClassCastException.
      InteractiveImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.leftBorderView;
      View leftBorderView = ViewBindings.findChildViewById(rootView, id);
      if (leftBorderView == null) {
        break missingId;
      }

      id = R.id.leftIconView;
      InteractiveImageButton leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.rightBorderView;
      View rightBorderView = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      InteractiveImageButton rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found.
      return new ViewFlyerOverlayBinding((ConstraintLayout) rootView, closeButton, leftBorderView,
          leftIconView, rightBorderView, rightIconView);
    }
    // Reached only through a break: resolves the id it left into a name like
    // package:id/rightIconView and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
