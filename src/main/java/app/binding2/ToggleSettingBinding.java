/*
 * Binds up to three setting-row layouts that share one ConstraintLayout root and the names
 * leftButton, rightButton, settingNameView and toggleGroup. inflate builds the toggle-group row as
 * kind 1. The other two constructors fix kind 2 or kind 4 and store different widget types in the
 * same fields. getRoot returns rootLayout whatever the kind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

import extensions.FragmentScopes;

public final class ToggleSettingBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ConstraintLayout rootLayout;
    /**
     * Declared as View because this holds a MaterialButton in kind 1, a TextView in kind 2 and a
     * ConstraintLayout in kind 4; rightButton and toggleGroup vary in the same way.
     */
    public final View leftButton;
    public final View rightButton;
    public final TextView settingNameView;
    public final View toggleGroup;

    public ToggleSettingBinding(ConstraintLayout rootLayout, View leftButton, View rightButton, TextView settingNameView, ViewGroup toggleGroup, int viewKind) {
        this.viewKind = viewKind;
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.settingNameView = settingNameView;
        this.toggleGroup = toggleGroup;
    }

    /**
     * Unlike a plain inflate, this adds the inflated row to viewGroup before any lookup. viewGroup
     * must therefore be non-null, and the row stays attached even when a missing child makes this
     * method throw.
     */
    public static ToggleSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int id;
        View root = layoutInflater.inflate(R.layout.view_toggle_setting_section, viewGroup, false);
        viewGroup.addView(root);
        // Lookups run in the order leftButton, rightButton, settingNameTextView and toggleGroup.
        // id is updated before each one, so the exception names the first child that is missing.
        id = R.id.leftButton;
        MaterialButton materialButton = (MaterialButton) FragmentScopes.findChildViewById(root, id);
        if (materialButton != null) {
            id = R.id.rightButton;
            MaterialButton secondButton = (MaterialButton) FragmentScopes.findChildViewById(root, id);
            if (secondButton != null) {
                id = R.id.settingNameTextView;
                MaterialTextView materialTextView = (MaterialTextView) FragmentScopes.findChildViewById(root, id);
                if (materialTextView != null) {
                    id = R.id.toggleGroup;
                    MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) FragmentScopes.findChildViewById(root, id);
                    if (materialButtonToggleGroup != null) {
                        // The viewKind argument is passed as 1 here. Kinds 2 and 4 come only from
                        // the two typed constructors below.
                        return new ToggleSettingBinding((ConstraintLayout) root, materialButton, secondButton, materialTextView, materialButtonToggleGroup, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        ConstraintLayout constraintLayout = this.rootLayout;
        // The switch has no cases, so every viewKind returns the same ConstraintLayout.
        switch (this.viewKind) {
        }
        return constraintLayout;
    }

    /**
     * Kind 2 row: a text label in leftButton, an ImageView in rightButton and an ImageButton in
     * toggleGroup.
     */
    public ToggleSettingBinding(ConstraintLayout rootLayout, TextView settingNameView, TextView leftButton, ImageView rightButton, ImageButton toggleGroup) {
        this.viewKind = 2;
        this.rootLayout = rootLayout;
        this.settingNameView = settingNameView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.toggleGroup = toggleGroup;
    }

    /**
     * Kind 4 row: leftButton holds a nested ConstraintLayout, and settingNameView is the last
     * parameter rather than the second.
     */
    public ToggleSettingBinding(ConstraintLayout rootLayout, ConstraintLayout leftButton, ImageView rightButton, ImageButton toggleGroup, TextView settingNameView) {
        this.viewKind = 4;
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.toggleGroup = toggleGroup;
        this.settingNameView = settingNameView;
    }
}
