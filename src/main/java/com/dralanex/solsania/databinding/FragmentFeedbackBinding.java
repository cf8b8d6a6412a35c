package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralanex.solsania.R;

/**
 * The type Fragment feedback binding.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final LottieAnimationView rootView;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    private FragmentFeedbackBinding(@NonNull LottieAnimationView rootView,
            @NonNull LottieAnimationView lottieAnimationView) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
    }

    @Override
    @NonNull
    public LottieAnimationView getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment feedback binding.
     *
     * @param inflater the inflater
     * @return the fragment feedback binding
     */
    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment feedback binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment feedback binding
     */
    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the animation view root itself.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment feedback binding.
     *
     * @param rootView the root view
     * @return the fragment feedback binding
     */
    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, and casting null succeeds. Without this check, a
        // binding with null fields would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout is a single LottieAnimationView, so this field and rootView are the same
        // object. Any other root type fails the cast.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView;

        return new FragmentFeedbackBinding((LottieAnimationView) rootView, lottieAnimationView);
    }
}
