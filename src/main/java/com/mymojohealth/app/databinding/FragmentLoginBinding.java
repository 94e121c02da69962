/*
 * Binds the login screen's one child, the circular progress indicator, to its FrameLayout root.
 * inflate builds a detached tree and bind performs the single lookup, throwing with the
 * indicator's resource name if the layout lacks it.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mymojohealth.app.R;

/**
 * View binding of R.layout.fragment_login: the login screen is only a progress indicator while
 * the browser step and the token exchange run.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Public, and the same object that getRoot returns.
     */
    public final FrameLayout rootView;
    public final CircularProgressIndicator progressBar;

    private FragmentLoginBinding(FrameLayout rootView, CircularProgressIndicator progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_login, null, false));
    }

    public static FragmentLoginBinding bind(View view) {
        CircularProgressIndicator progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.progressBar));
        }
        // The root cast comes after the child lookup, so a missing indicator is reported before a
        // wrong root type would be.
        return new FragmentLoginBinding((FrameLayout) view, progressBar);
    }
}
