/*
 * Wraps a root ViewGroup and four child views for several layouts that share this binding, and
 * layoutKind decides which type the root is handed out as. getRoot returns the root as a
 * FrameLayout for kind 1 and goes through asConstraintLayout for every other kind. The four child
 * views are only stored. They are never read inside this class.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int layoutKind;
    public final ViewGroup rootGroup;
    public final View headerView;
    public final View bodyView;
    public final View footerView;
    public final View overlayView;

    public ConstraintContainerBinding(ViewGroup rootGroup, View headerView, View bodyView, View footerView, View overlayView, int layoutKind) {
        this.layoutKind = layoutKind;
        this.rootGroup = rootGroup;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.overlayView = overlayView;
    }

    /**
     * Every branch makes the same cast, so kind 0, kind 2 and any other value all return rootGroup
     * as a ConstraintLayout; a root of another type fails with ClassCastException here.
     */
    public final ConstraintLayout asConstraintLayout() {
        switch (this.layoutKind) {
            case 0:
                return (ConstraintLayout) this.rootGroup;
            default:
                return (ConstraintLayout) this.rootGroup;
            case 2:
                return (ConstraintLayout) this.rootGroup;
        }
    }

    @Override
    public View getRoot() {
        // Kind 1 is the only kind that returns the root as a FrameLayout. For example, layoutKind
        // 3 falls to default and comes back through asConstraintLayout.
        switch (this.layoutKind) {
            case 0:
                return asConstraintLayout();
            case 1:
                return (FrameLayout) this.rootGroup;
            default:
                return asConstraintLayout();
            case 2:
                return asConstraintLayout();
        }
    }
}
