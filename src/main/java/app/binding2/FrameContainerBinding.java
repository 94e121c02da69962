/*
 * Wraps a root ViewGroup and two stored child views, with viewKind choosing the type the root is
 * returned as. getRoot returns the root as a ConstraintLayout for kind 0 and as a FrameLayout for
 * every other kind. The child views are never read inside this class.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;

    public FrameContainerBinding(int viewKind, View firstView, View secondView, ViewGroup rootGroup) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public View getRoot() {
        ViewGroup viewGroup = this.rootGroup;
        // For kind 1 and the default, the inner switches return the same FrameLayout cast on each
        // branch, so kinds 1, 2 or -1 all give the same result; only kind 0 differs.
        switch (this.viewKind) {
            case 0:
                return (ConstraintLayout) viewGroup;
            case 1:
                ViewGroup frameGroup = this.rootGroup;
                switch (this.viewKind) {
                    case 1:
                        return (FrameLayout) frameGroup;
                    default:
                        return (FrameLayout) frameGroup;
                }
            default:
                ViewGroup defaultGroup = this.rootGroup;
                switch (this.viewKind) {
                    case 1:
                        return (FrameLayout) defaultGroup;
                    default:
                        return (FrameLayout) defaultGroup;
                }
        }
    }
}
