/*
 * Binds the activity_root layout to five typed Button fields. inflate() creates the tree and hands
 * its root to bind(), which finds each button by ID in order and either returns the filled holder
 * or throws, naming the first ID it could not find.
 */
package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * The type Activity root binding.
 */
public final class ActivityRootBinding implements ViewBinding {
    /**
     * bind() casts the supplied root to LinearLayout, so a layout with a different root type fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button lesson1;

    @NonNull
    public final Button lesson2;

    @NonNull
    public final Button lesson3;

    @NonNull
    public final Button lesson4;

    @NonNull
    public final Button lesson5;

    /**
     * Private, so only bind() creates instances, after all five lookups have returned non-null
     * views.
     */
    private ActivityRootBinding(@NonNull LinearLayout rootView, @NonNull Button lesson1,
            @NonNull Button lesson2, @NonNull Button lesson3, @NonNull Button lesson4,
            @NonNull Button lesson5) {
        this.rootView = rootView;
        this.lesson1 = lesson1;
        this.lesson2 = lesson2;
        this.lesson3 = lesson3;
        this.lesson4 = lesson4;
        this.lesson5 = lesson5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity root binding.
     *
     * @param inflater the inflater
     * @return the activity root binding
     */
    @NonNull
    public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity root binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the activity root binding
     */
    @NonNull
    public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_root, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing button throws here even after the root was attached to parent above.
        return bind(root);
    }

    /**
     * Bind activity root binding.
     *
     * @param rootView the root view
     * @return the activity root binding
     */
    @NonNull
    public static ActivityRootBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on an early break, it names the button that was
        // missing.
        int id;
        missingId: {
            // Buttons are checked from lesson1 to lesson5. If lesson3 and lesson5 are both absent,
            // the loop-free chain stops at lesson3, and only that ID appears in the message.
            id = R.id.lesson1;
            Button lesson1 = ViewBindings.findChildViewById(rootView, id);
            if (lesson1 == null) {
                break missingId;
            }

            id = R.id.lesson2;
            Button lesson2 = ViewBindings.findChildViewById(rootView, id);
            if (lesson2 == null) {
                break missingId;
            }

            id = R.id.lesson3;
            Button lesson3 = ViewBindings.findChildViewById(rootView, id);
            if (lesson3 == null) {
                break missingId;
            }

            id = R.id.lesson4;
            Button lesson4 = ViewBindings.findChildViewById(rootView, id);
            if (lesson4 == null) {
                break missingId;
            }

            id = R.id.lesson5;
            Button lesson5 = ViewBindings.findChildViewById(rootView, id);
            if (lesson5 == null) {
                break missingId;
            }

            return new ActivityRootBinding((LinearLayout) rootView, lesson1, lesson2, lesson3,
                    lesson4, lesson5);
        }
        // Converts the numeric ID to its resource name, such as "<package>:id/lesson3", for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
