/*
 * Inflates activity_delete_readings without a parent and looks up its two required children, the
 * animation and the footer. It fails at once if either is absent, so a binding that is returned
 * has every field non-null. Unlike most bindings here there is no bind(View) entry point, so
 * inflate does the lookups itself.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mymojohealth.app.R;

/**
 * View binding of activity_delete_readings: the animation and the text under it.
 */
public final class ActivityDeleteReadingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LottieAnimationView animationView;
    public final View footerView;

    private ActivityDeleteReadingsBinding(LinearLayout rootView, LottieAnimationView animationView, View footerView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.footerView = footerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeleteReadingsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the new root detached, and the root tag's
        // layout_* attributes are not resolved against any container.
        View rootView = inflater.inflate(R.layout.activity_delete_readings, null, false);
        // id is reassigned before each lookup so the exception at the end names the view that was
        // missing. For example, if animationView is found but footerView is not, the message
        // carries footerView's resource name.
        int id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = R.id.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                // The cast assumes the layout's root tag is a LinearLayout. Any other root type
                // throws ClassCastException here.
                return new ActivityDeleteReadingsBinding((LinearLayout) rootView, animationView, footerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
