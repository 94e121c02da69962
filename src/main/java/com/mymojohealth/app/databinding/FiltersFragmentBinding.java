/*
 * Binds the filter sheet from a table of ids. bind looks up fifteen child ids in a fixed order
 * into an array whose slot 0 holds the root. The private constructor reads that array back by
 * position and casts each slot to its field's type. Both inflate overloads end in bind, and the
 * three-argument one adds the root to parent itself when asked. The order in ids and the slot
 * numbers in the constructor must stay aligned, since nothing else ties a slot to its field.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

/**
 * View binding of filters_fragment, the filter sheet shared by the readings and the charts filters.
 */
public final class FiltersFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatButton applyFiltersButton;
    public final ComposeView dateRange;
    public final AppCompatButton deleteFiltersButton;
    public final ImageButton filtersCloseButton;
    public final MaterialTextView footerText;
    public final MaterialTextView headerText;
    public final AppCompatEditText searchField;
    /**
     * sensorsFilter, storesFilter and subtypesFilter are held as plain View, so no cast checks
     * their class.
     */
    public final View sensorsFilter;
    public final View separator1;
    public final ChipGroup sourcesChipGroup;
    public final View storesFilter;
    public final View subtypesFilter;
    public final ChipGroup tagsChipGroup;
    public final ChipGroup timeChipGroup;
    public final ChipGroup visibilityChipGroup;

    /**
     * views has length 16: slot 0 is the root and slots 1 to 15 are the ids in bind's order. For
     * example, views[10] is ids[9], sourcesChipGroup, and is cast to ChipGroup.
     */
    private FiltersFragmentBinding(View[] views) {
        this.rootLayout = (ConstraintLayout) views[0];
        this.applyFiltersButton = (AppCompatButton) views[1];
        this.dateRange = (ComposeView) views[2];
        this.deleteFiltersButton = (AppCompatButton) views[3];
        this.filtersCloseButton = (ImageButton) views[4];
        this.footerText = (MaterialTextView) views[5];
        this.headerText = (MaterialTextView) views[6];
        this.searchField = (AppCompatEditText) views[7];
        this.sensorsFilter = views[8];
        this.separator1 = views[9];
        this.sourcesChipGroup = (ChipGroup) views[10];
        this.storesFilter = views[11];
        this.subtypesFilter = views[12];
        this.tagsChipGroup = (ChipGroup) views[13];
        this.timeChipGroup = (ChipGroup) views[14];
        this.visibilityChipGroup = (ChipGroup) views[15];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static FiltersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FiltersFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches (attachToRoot false), so it returns the new root rather than
        // parent, and parent only supplies layout params. Passing attachToParent true requires a
        // non-null parent, since addView is called on it below.
        View root = inflater.inflate(R.layout.filters_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FiltersFragmentBinding bind(View rootView) {
        int[] ids = {R.id.applyFiltersButton, R.id.dateRange, R.id.deleteFiltersButton, R.id.filtersCloseButton,
                R.id.footerText, R.id.headerText, R.id.searchField, R.id.sensorsFilter, R.id.separator1,
                R.id.sourcesChipGroup, R.id.storesFilter, R.id.subtypesFilter, R.id.tagsChipGroup, R.id.timeChipGroup,
                R.id.visibilityChipGroup};
        // The array has one extra slot so that ids[i] lands in views[i + 1], leaving slot 0 for
        // the root.
        View[] views = new View[ids.length + 1];
        views[0] = rootView;
        for (int i = 0; i < ids.length; i++) {
            views[i + 1] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id in array order and names only that one. Views
            // after it are never looked up.
            if (views[i + 1] == null) {
                String resourceName = rootView.getResources().getResourceName(ids[i]);
                // concat builds the same message text as the string concatenation the other
                // bindings use.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        return new FiltersFragmentBinding(views);
    }
}
