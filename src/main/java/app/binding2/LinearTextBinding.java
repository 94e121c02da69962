/*
 * Holds two views where primaryView serves as the root. getRoot casts it to LinearLayoutCompat for
 * kind 0 and to TextView for any other kind, so primaryView must match the type its viewKind
 * implies.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final View primaryView;
    public final View secondaryView;

    public LinearTextBinding(View primaryView, View secondaryView, int viewKind) {
        this.viewKind = viewKind;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public View getRoot() {
        switch (this.viewKind) {
            case 0:
                return (LinearLayoutCompat) this.primaryView;
            default:
                return (TextView) this.primaryView;
        }
    }
}
