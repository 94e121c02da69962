/*
 * Holds a settings tile's button, description text and icon in final fields, under a
 * ConstraintLayout root that getRoot returns.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of view_settings_tile, which SettingsTileView looks up.
 */
public final class SettingsTileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatButton settingsTileButton;
    public final MaterialTextView description;
    public final AppCompatImageView icon;

    /**
     * Stores the views as given, with no checks; because the fields are final, a tile's views
     * cannot be replaced after construction.
     */
    public SettingsTileBinding(ConstraintLayout rootLayout, AppCompatButton settingsTileButton,
            MaterialTextView description, AppCompatImageView icon) {
        this.rootLayout = rootLayout;
        this.settingsTileButton = settingsTileButton;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
