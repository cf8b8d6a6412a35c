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
 * The type Activity synced audio player binding.
 */
public final class ActivitySyncedAudioPlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button pauseButton;

    @NonNull
    public final Button play;

    @NonNull
    public final Button playAudioTrack;

    @NonNull
    public final Button resumeButton;

    private ActivitySyncedAudioPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull Button pauseButton, @NonNull Button play, @NonNull Button playAudioTrack,
            @NonNull Button resumeButton) {
        this.rootView = rootView;
        this.pauseButton = pauseButton;
        this.play = play;
        this.playAudioTrack = playAudioTrack;
        this.resumeButton = resumeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity synced audio player binding.
     *
     * @param inflater the inflater
     * @return the activity synced audio player binding
     */
    @NonNull
    public static ActivitySyncedAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity synced audio player binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent attach to parent
     * @return the activity synced audio player binding
     */
    @NonNull
    public static ActivitySyncedAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that the returned view is the layout root and not the
        // parent.
        View root = inflater.inflate(R.layout.activity_synced_audio_player, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity synced audio player binding.
     *
     * @param rootView the root view
     * @return the activity synced audio player binding
     */
    @NonNull
    public static ActivitySyncedAudioPlayerBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing button, which is the only ID
        // reported.
        int id;
        missingId: {
            // Only descendants of rootView are searched, so an ID on the root itself never
            // matches.
            id = R.id.pauseButton;
            Button pauseButton = ViewBindings.findChildViewById(rootView, id);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.play;
            Button play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.playAudioTrack;
            Button playAudioTrack = ViewBindings.findChildViewById(rootView, id);
            if (playAudioTrack == null) {
                break missingId;
            }

            id = R.id.resumeButton;
            Button resumeButton = ViewBindings.findChildViewById(rootView, id);
            if (resumeButton == null) {
                break missingId;
            }

            // All four buttons are required, and a root that is not a LinearLayout fails this
            // cast.
            return new ActivitySyncedAudioPlayerBinding((LinearLayout) rootView, pauseButton, play,
                    playAudioTrack, resumeButton);
        }
        // If play is the first absent button, the message ends in id/play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
