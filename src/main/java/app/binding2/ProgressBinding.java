/*
 * Holds a CircularProgressIndicator under a ConstraintLayout and returns that layout from getRoot.
 * The indicator is only stored for callers to show or hide.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CircularProgressIndicator progressIndicator;

    public ProgressBinding(ConstraintLayout rootLayout, CircularProgressIndicator progressIndicator) {
        this.rootLayout = rootLayout;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
