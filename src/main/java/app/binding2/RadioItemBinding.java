/*
 * Inflates the item_region layout, whose root must itself be a MaterialRadioButton, and wraps that
 * one button. The same button fills both fields, so firstButton, secondButton and getRoot all
 * refer to one view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.mymojohealth.app.R;

public final class RadioItemBinding implements ViewBinding {
    public final MaterialRadioButton firstButton;
    public final MaterialRadioButton secondButton;

    public RadioItemBinding(MaterialRadioButton firstButton, MaterialRadioButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public static RadioItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and adds the view only when attachToParent is true, so
        // viewGroup is dereferenced only in that case.
        View root = layoutInflater.inflate(R.layout.item_region, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        if (root != null) {
            MaterialRadioButton materialRadioButton = (MaterialRadioButton) root;
            // The layout has a single root radio button, so it is passed for both fields.
            return new RadioItemBinding(materialRadioButton, materialRadioButton);
        }
        // Reached only when inflation yields no root view.
        throw new NullPointerException("rootView");
    }

    @Override
    public View getRoot() {
        return this.firstButton;
    }
}
