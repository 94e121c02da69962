/*
 * Pairs a checkbox with its CheckBoxContainerView root behind one ViewBinding. The root field is
 * typed as View, but the constructor only accepts that container type.
 */
package app.chat.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import app.widget.CheckBoxContainerView;

public final class CheckBoxBinding implements ViewBinding {
    public final AppCompatCheckBox checkBox;

    public final View root;

    public CheckBoxBinding(CheckBoxContainerView root, AppCompatCheckBox checkBox) {
        this.root = root;
        this.checkBox = checkBox;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
