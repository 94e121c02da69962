/*
 * Binds the sync screen's close button and fragment container to a FrameLayout root. inflate
 * builds a detached tree and passes it to bind. bind looks up the two children in turn and returns
 * a binding only when both exist, otherwise it throws with the missing view's resource name.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mymojohealth.app.R;

/**
 * View binding of activity_sync: the container the sync screens are shown in and the close button.
 */
public final class ActivitySyncBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatImageButton closeFab;
    public final FragmentContainerView fragmentContainerView;

    private ActivitySyncBinding(FrameLayout rootView, AppCompatImageButton closeFab, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.closeFab = closeFab;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySyncBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_sync, null, false));
    }

    public static ActivitySyncBinding bind(View rootView) {
        // id tracks the lookup in progress, so the message after the nested checks names the
        // missing view. closeFab is checked before fragmentContainerView, so if both are absent
        // only closeFab is reported.
        int id = R.id.closeFab;
        AppCompatImageButton closeFab = ViewBindings.findChildViewById(rootView, id);
        if (closeFab != null) {
            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView != null) {
                // The root cast to FrameLayout fails with ClassCastException if the layout's root
                // tag is of another type.
                return new ActivitySyncBinding((FrameLayout) rootView, closeFab, fragmentContainerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
