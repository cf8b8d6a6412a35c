package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralanex.solsania.R;

/**
 * The type Fragment fullscreen video binding.
 */
public final class FragmentFullscreenVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentFullscreenVideoBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment fullscreen video binding.
     *
     * @param inflater the inflater
     * @return the fragment fullscreen video binding
     */
    @NonNull
    public static FragmentFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment fullscreen video binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment fullscreen video binding
     */
    @NonNull
    public static FragmentFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the layout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_fullscreen_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment fullscreen video binding.
     *
     * @param rootView the root view
     * @return the fragment fullscreen video binding
     */
    @NonNull
    public static FragmentFullscreenVideoBinding bind(@NonNull View rootView) {
        // No child views are looked up, so this is the only validation. @NonNull is not enforced
        // at runtime, and casting null would succeed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The binding exposes only the root, and a root that is not a FrameLayout fails this cast.
        return new FragmentFullscreenVideoBinding((FrameLayout) rootView);
    }
}
