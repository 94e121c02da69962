/*
 * Holds a LinearLayoutCompat as primaryView, which getRoot returns as the root, plus a stored
 * ViewGroup and one more view. The constructor only accepts a LinearLayoutCompat, so the kind 0
 * cast always succeeds, and every kind returns the same object.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearRowBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final View primaryView;
    public final ViewGroup rootGroup;
    public final View secondaryView;

    public LinearRowBinding(int viewKind, LinearLayoutCompat primaryView, View secondaryView, ViewGroup rootGroup) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public View getRoot() {
        switch (this.viewKind) {
            case 0:
                return (LinearLayoutCompat) this.primaryView;
            default:
                return this.primaryView;
        }
    }
}
