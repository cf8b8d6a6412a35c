/*
 * Binds the activity_dralanex layout to typed view fields. inflate() builds the tree from the
 * layout resource, optionally attaches it to a parent, and passes the root to bind(). bind() looks
 * up eight child views by ID and wraps them, with the root, in one holder whose fields are all
 * final. bind() can also be called on a tree inflated elsewhere. A missing child makes bind()
 * throw rather than return a partly filled holder.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * The type Activity dralanex binding.
 */
public final class ActivityDralanexBinding implements ViewBinding {
    /**
     * bind() casts the supplied root to FrameLayout, so a layout whose root is another view type
     * fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView assessmentContainer;

    @NonNull
    public final Button debugButton;

    @NonNull
    public final ComposeView debugOverlay;

    @NonNull
    public final FragmentContainerView explainerContainer;

    @NonNull
    public final FragmentContainerView flyerContainer;

    @NonNull
    public final FragmentContainerView fullscreenVideoContainer;

    @NonNull
    public final FragmentContainerView handVideoContainer;

    @NonNull
    public final FragmentContainerView hudContainer;

    @NonNull
    public final FragmentContainerView multilineScoreContainer;

    /**
     * Holds the same FrameLayout object as rootView, giving callers a named field for the root.
     */
    @NonNull
    public final FrameLayout dralanexContainer;

    /**
     * Private, so instances come only from bind(), which has already checked that every looked-up
     * view is non-null.
     */
    private ActivityDralanexBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView assessmentContainer, @NonNull Button debugButton,
            @NonNull ComposeView debugOverlay, @NonNull FragmentContainerView explainerContainer,
            @NonNull FragmentContainerView flyerContainer,
            @NonNull FragmentContainerView fullscreenVideoContainer,
            @NonNull FragmentContainerView handVideoContainer,
            @NonNull FragmentContainerView hudContainer,
            @NonNull FragmentContainerView multilineScoreContainer,
            @NonNull FrameLayout dralanexContainer) {
        this.rootView = rootView;
        this.assessmentContainer = assessmentContainer;
        this.debugButton = debugButton;
        this.debugOverlay = debugOverlay;
        this.explainerContainer = explainerContainer;
        this.flyerContainer = flyerContainer;
        this.fullscreenVideoContainer = fullscreenVideoContainer;
        this.handVideoContainer = handVideoContainer;
        this.hudContainer = hudContainer;
        this.multilineScoreContainer = multilineScoreContainer;
        this.dralanexContainer = dralanexContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity dralanex binding.
     *
     * @param inflater the inflater
     * @return the activity dralanex binding
     */
    @NonNull
    public static ActivityDralanexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity dralanex binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the activity dralanex binding
     */
    @NonNull
    public static ActivityDralanexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params from
        // parent while leaving the root detached; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_dralanex, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        // bind() runs after the attach, so a missing child ID throws after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Bind activity dralanex binding.
     *
     * @param rootView the root view
     * @return the activity dralanex binding
     */
    @NonNull
    public static ActivityDralanexBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when the block is left early it holds the ID of the
        // first view not found.
        int id;
        // Any failed lookup breaks to the throw below, and the return is reached only if all
        // lookups succeed. Lookups run in field order, so when several views are missing only the
        // first is reported.
        missingId: {
            id = R.id.assessmentContainer;
            // findChildViewById searches the children of rootView and not rootView itself, which
            // is why the root is handled apart from the lookups.
            FragmentContainerView assessmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (assessmentContainer == null) {
                break missingId;
            }

            id = R.id.debugButton;
            Button debugButton = ViewBindings.findChildViewById(rootView, id);
            if (debugButton == null) {
                break missingId;
            }

            id = R.id.debugOverlay;
            ComposeView debugOverlay = ViewBindings.findChildViewById(rootView, id);
            if (debugOverlay == null) {
                break missingId;
            }

            id = R.id.explainerContainer;
            FragmentContainerView explainerContainer = ViewBindings.findChildViewById(rootView, id);
            if (explainerContainer == null) {
                break missingId;
            }

            id = R.id.flyerContainer;
            FragmentContainerView flyerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flyerContainer == null) {
                break missingId;
            }

            id = R.id.fullscreenVideoContainer;
            FragmentContainerView fullscreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenVideoContainer == null) {
                break missingId;
            }

            id = R.id.handVideoContainer;
            FragmentContainerView handVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (handVideoContainer == null) {
                break missingId;
            }

            id = R.id.hudContainer;
            FragmentContainerView hudContainer = ViewBindings.findChildViewById(rootView, id);
            if (hudContainer == null) {
                break missingId;
            }

            id = R.id.multilineScoreContainer;
            FragmentContainerView multilineScoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (multilineScoreContainer == null) {
                break missingId;
            }

            // dralanexContainer is the root FrameLayout itself. It is taken from rootView without a
            // lookup, so this field has no missing-ID check.
            FrameLayout dralanexContainer = (FrameLayout) rootView;

            return new ActivityDralanexBinding((FrameLayout) rootView, assessmentContainer,
                    debugButton, debugOverlay, explainerContainer, flyerContainer,
                    fullscreenVideoContainer, handVideoContainer, hudContainer,
                    multilineScoreContainer, dralanexContainer);
        }
        // getResourceName turns the numeric ID into its package:type/name form. For example, if
        // debugButton is absent, id is R.id.debugButton and the message ends in ":id/debugButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
