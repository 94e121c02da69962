/*
 * Holds a single ConstraintLayout, which is both the only bound view and the root that getRoot
 * returns.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintSingleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ConstraintSingleBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
