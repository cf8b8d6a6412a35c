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
 * The type Fragment flyer binding.
 */
public final class FragmentFlyerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout barSceneContainer;

    @NonNull
    public final FrameLayout flyerSceneContainer;

    private FragmentFlyerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout barSceneContainer, @NonNull FrameLayout flyerSceneContainer) {
        this.rootView = rootView;
        this.barSceneContainer = barSceneContainer;
        this.flyerSceneContainer = flyerSceneContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment flyer binding.
     *
     * @param inflater the inflater
     * @return the fragment flyer binding
     */
    @NonNull
    public static FragmentFlyerBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment flyer binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment flyer binding
     */
    @NonNull
    public static FragmentFlyerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the layout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_flyer, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment flyer binding.
     *
     * @param rootView the root view
     * @return the fragment flyer binding
     */
    @NonNull
    public static FragmentFlyerBinding bind(@NonNull View rootView) {
        // The bar scene container is checked first. If both containers are absent, only its ID is
        // reported.
        int id;
        missingId: {
            // Only descendants of rootView are searched, so an ID on the root itself never
            // matches.
            id = R.id.barSceneContainer;
            FrameLayout barSceneContainer = ViewBindings.findChildViewById(rootView, id);
            if (barSceneContainer == null) {
                break missingId;
            }

            id = R.id.flyerSceneContainer;
            FrameLayout flyerSceneContainer = ViewBindings.findChildViewById(rootView, id);
            if (flyerSceneContainer == null) {
                break missingId;
            }

            // Both scene containers are required, and a root that is not a FrameLayout fails this
            // cast.
            return new FragmentFlyerBinding((FrameLayout) rootView, barSceneContainer,
                    flyerSceneContainer);
        }
        // If flyerSceneContainer is absent, the message ends in id/flyerSceneContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
