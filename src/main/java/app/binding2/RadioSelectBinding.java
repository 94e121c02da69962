package app.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds two MaterialRadioButton references, and getRoot returns the first of them, so firstButton
 * is the view that is attached to a parent.
 */
public final class RadioSelectBinding implements ViewBinding {
    public final MaterialRadioButton firstButton;
    public final MaterialRadioButton secondButton;

    public RadioSelectBinding(MaterialRadioButton firstButton, MaterialRadioButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public View getRoot() {
        return this.firstButton;
    }
}
