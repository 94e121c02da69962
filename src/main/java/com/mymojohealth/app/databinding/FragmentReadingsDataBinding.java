/*
 * Binds the readings settings screen, whose only required child is the unhide-all-readings section
 * card under a LinearLayout root. Both inflate overloads build the tree and pass it to bind. bind
 * throws with the card's resource name when the layout lacks the card.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarovan.mmh.common.view.LabelButtonSectionCardView;
import com.mymojohealth.app.R;

/**
 * View binding of fragment_readings_data, the Settings > Readings screen.
 */
public final class FragmentReadingsDataBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LabelButtonSectionCardView unhideAllReadingsSection;

    private FragmentReadingsDataBinding(LinearLayout rootLayout, LabelButtonSectionCardView unhideAllReadingsSection) {
        this.rootLayout = rootLayout;
        this.unhideAllReadingsSection = unhideAllReadingsSection;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static FragmentReadingsDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReadingsDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the new root, not parent.
        // Attaching, when asked, is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_readings_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReadingsDataBinding bind(View rootView) {
        LabelButtonSectionCardView section = ViewBindings.findChildViewById(rootView, R.id.unhideAllReadingsSection);
        if (section == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.unhideAllReadingsSection);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to LinearLayout only after the child check passes. Any other root type
        // fails with ClassCastException.
        return new FragmentReadingsDataBinding((LinearLayout) rootView, section);
    }
}
