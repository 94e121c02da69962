/*
 * Holds two CheckBox references from one layout, and getRoot reports the first of them as the
 * root, so firstCheckBox is the view that callers attach or display.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxPairBinding implements ViewBinding {
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;

    public CheckBoxPairBinding(CheckBox firstCheckBox, CheckBox secondCheckBox) {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public View getRoot() {
        return this.firstCheckBox;
    }
}
