package com.dralanex.solsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralanex.solsania.R;

/**
 * The type Activity assessment page binding.
 */
public final class ActivityAssessmentPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView assessmentContainer;

    private ActivityAssessmentPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView assessmentContainer) {
        this.rootView = rootView;
        this.assessmentContainer = assessmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity assessment page binding.
     *
     * @param inflater the inflater
     * @return the activity assessment page binding
     */
    @NonNull
    public static ActivityAssessmentPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes have nothing to resolve against, and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity assessment page binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the activity assessment page binding
     */
    @NonNull
    public static ActivityAssessmentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, so bind always gets the root
        // and not the parent. The parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_assessment_page, parent, false);
        // A true flag with a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity assessment page binding.
     *
     * @param rootView the root view
     * @return the activity assessment page binding
     */
    @NonNull
    public static ActivityAssessmentPageBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a lookup failed, and id then holds the ID that was not
        // found.
        missingId: {
            id = R.id.assessmentContainer;
            FragmentContainerView assessmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (assessmentContainer == null) {
                break missingId;
            }

            // A layout root that is not a ConstraintLayout fails this cast with
            // ClassCastException.
            return new ActivityAssessmentPageBinding((ConstraintLayout) rootView,
                    assessmentContainer);
        }
        // The name has the form package:type/entry and ends in id/assessmentContainer here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
