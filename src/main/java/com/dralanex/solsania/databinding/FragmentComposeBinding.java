package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.dralanex.solsania.R;

/**
 * The type Fragment compose binding.
 */
public final class FragmentComposeBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    /**
     * The Compose view.
     */
    @NonNull
    public final ComposeView composeView;

    private FragmentComposeBinding(@NonNull ComposeView rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment compose binding.
     *
     * @param inflater the inflater
     * @return the fragment compose binding
     */
    @NonNull
    public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate fragment compose binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the fragment compose binding
     */
    @NonNull
    public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the ComposeView root itself.
        View root = inflater.inflate(R.layout.fragment_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind fragment compose binding.
     *
     * @param rootView the root view
     * @return the fragment compose binding
     */
    @NonNull
    public static FragmentComposeBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, and casting null succeeds. Without this check, a
        // binding with null fields would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is this one ComposeView. composeView and rootView are the same object,
        // and any other root type fails the cast.
        ComposeView composeView = (ComposeView) rootView;

        return new FragmentComposeBinding((ComposeView) rootView, composeView);
    }
}
