/*
 * Binds the fragment_explainer layout to typed fields for six FrameLayout containers inside a
 * FrameLayout root. inflate() creates the tree, optionally attaches it to a parent, then calls
 * bind(). bind() resolves each container by ID and returns one holder, or throws naming the first
 * container it could not find. Because the lookup searches the subtree under each direct child,
 * the containers may sit at any depth below the root.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * The type Fragment explainer binding.
 */
public final class FragmentExplainerBinding implements ViewBinding {
    /**
     * bind() casts the supplied root to FrameLayout, so a layout with another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout feedbackContainer;

    /**
     * The Flyer container view.
     */
    @NonNull
    public final FrameLayout flyerContainerView;

    @NonNull
    public final FrameLayout keyboardAndOverlaysContainer;

    /**
     * The Spotlight container.
     */
    @NonNull
    public final FrameLayout spotlightContainer;

    @NonNull
    public final FrameLayout staticKeyboardImageContainer;

    /**
     * Private, so instances exist only through bind(), after every lookup has returned a non-null
     * view.
     */
    private FragmentExplainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container, @NonNull FrameLayout feedbackContainer,
            @NonNull FrameLayout flyerContainerView,
            @NonNull FrameLayout keyboardAndOverlaysContainer,
            @NonNull FrameLayout spotlightContainer,
            @NonNull FrameLayout staticKeyboardImageContainer) {
        this.rootView = rootView;
        this.container = container;
        this.feedbackContainer = feedbackContainer;
        this.flyerContainerView = flyerContainerView;
        this.keyboardAndOverlaysContainer = keyboardAndOverlaysContainer;
        this.spotlightContainer = spotlightContainer;
        this.staticKeyboardImageContainer = staticKeyboardImageContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment explainer binding.
     *
     * @param inflater the inflater
     * @return the fragment explainer binding
     */
    @NonNull
    public static FragmentExplainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment explainer binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment explainer binding
     */
    @NonNull
    public static FragmentExplainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false while still passing parent keeps parent-based layout
        // params, and leaves the attach to the explicit step below.
        View root = inflater.inflate(R.layout.fragment_explainer, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // Binding happens after the attach, so a missing container throws with the root already
        // added to parent.
        return bind(root);
    }

    /**
     * Bind fragment explainer binding.
     *
     * @param rootView the root view
     * @return the fragment explainer binding
     */
    @NonNull
    public static FragmentExplainerBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup so that, after an early break, it holds the ID that
        // failed.
        int id;
        // A failed lookup exits this labeled block to the throw below. The return inside runs only
        // when all six containers were found, and they are checked in field order.
        missingId: {
            id = R.id.container;
            // findChildViewById searches the children of rootView, each with its own subtree, and
            // never matches rootView itself.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.feedbackContainer;
            FrameLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContainer == null) {
                break missingId;
            }

            id = R.id.flyerContainerView;
            FrameLayout flyerContainerView = ViewBindings.findChildViewById(rootView, id);
            if (flyerContainerView == null) {
                break missingId;
            }

            id = R.id.keyboardAndOverlaysContainer;
            FrameLayout keyboardAndOverlaysContainer = ViewBindings.findChildViewById(rootView, id);
            if (keyboardAndOverlaysContainer == null) {
                break missingId;
            }

            id = R.id.spotlightContainer;
            FrameLayout spotlightContainer = ViewBindings.findChildViewById(rootView, id);
            if (spotlightContainer == null) {
                break missingId;
            }

            id = R.id.staticKeyboardImageContainer;
            FrameLayout staticKeyboardImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (staticKeyboardImageContainer == null) {
                break missingId;
            }

            // The returned holder keeps only the references found here, so later changes to the
            // view tree do not update these fields.
            return new FragmentExplainerBinding((FrameLayout) rootView, container, feedbackContainer,
                    flyerContainerView, keyboardAndOverlaysContainer, spotlightContainer,
                    staticKeyboardImageContainer);
        }
        // Converts the failed ID to its package:type/name form. For example, if spotlightContainer
        // is absent, the message ends in ":id/spotlightContainer".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
