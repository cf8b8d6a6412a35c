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
 * The type Fragment hand video binding.
 */
public final class FragmentHandVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The Video container.
     */
    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final FrameLayout videoFragment;

    private FragmentHandVideoBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout videoContainer, @NonNull FrameLayout videoFragment) {
        this.rootView = rootView;
        this.videoContainer = videoContainer;
        this.videoFragment = videoFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment hand video binding.
     *
     * @param inflater the inflater
     * @return the fragment hand video binding
     */
    @NonNull
    public static FragmentHandVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment hand video binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment hand video binding
     */
    @NonNull
    public static FragmentHandVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the layout root and not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_hand_video, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment hand video binding.
     *
     * @param rootView the root view
     * @return the fragment hand video binding
     */
    @NonNull
    public static FragmentHandVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only descendants of rootView are searched, so videoContainer must sit below the root
            // and not be the root.
            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // videoFragment is the root FrameLayout itself. It is taken without a lookup, so only
            // videoContainer can trigger the missing-ID error.
            FrameLayout videoFragment = (FrameLayout) rootView;

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new FragmentHandVideoBinding((FrameLayout) rootView, videoContainer,
                    videoFragment);
        }
        // The only ID that can reach this point is videoContainer, so the message ends in
        // id/videoContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
